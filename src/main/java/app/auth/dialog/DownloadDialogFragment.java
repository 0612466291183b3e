/*
 * Shows an indeterminate progress dialog for a download and, if the user cancels it, tells the
 * host activity which server location was being fetched. newInstance stores the server location,
 * filename and size in the arguments. onCreateDialog reads the filename and size, and onCancel
 * reads the location. The host is reached only if it implements DownloadCancelListener, and only
 * while the fragment is attached.
 */
package app.auth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.dialogs.ProgressDialog2;
import app.dialogs.TransferProgressDialog;

public class DownloadDialogFragment extends DialogFragment {
    private static final String SERVER_LOCATION_KEY = "ServerLocation";
    private static final String FILENAME_KEY = "Filename";
    private static final String FILE_SIZE_KEY = "FileSize";
    private DownloadCancelListener listener;

    public static DownloadDialogFragment newInstance(String serverLocation, String filename,
                                                     long fileSize) {
        DownloadDialogFragment df = new DownloadDialogFragment();
        Bundle args = new Bundle();
        args.putString(SERVER_LOCATION_KEY, serverLocation);
        args.putString(FILENAME_KEY, filename);
        args.putLong(FILE_SIZE_KEY, fileSize);
        df.setArguments(args);
        return df;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built with null and 0L, then filled from the arguments below when they exist.
        TransferProgressDialog dialog = TransferProgressDialog
                .createPrepare(getActivity(), null, 0L);
        dialog.setIndeterminate(true);
        if (getArguments() != null) {
            dialog.setFilename(getArguments().getString(FILENAME_KEY));
            dialog.setFileSize(getArguments().getLong(FILE_SIZE_KEY));
        }
        dialog.setCancelable(true);
        // Back cancels and triggers onCancel, but a touch outside does not.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After onDetach the listener is dropped, so a later cancel reports nothing.
        listener = null;
    }

    /**
     * Does nothing until the dialog exists; the cast assumes the dialog is a ProgressDialog2.
     */
    public void setIndeterminate(boolean indeterminate) {
        if (getDialog() != null)
            ((ProgressDialog2) getDialog()).setIndeterminate(indeterminate);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that doesn't implement the interface leaves listener null, so cancels go
        // unreported.
        if (activity instanceof DownloadCancelListener)
            listener = (DownloadCancelListener) activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Needs both the listener and the arguments; otherwise the cancel is silent.
        if (listener != null && getArguments() != null)
            listener.onDownloadCancelled(getArguments().getString(SERVER_LOCATION_KEY));
    }

    public interface DownloadCancelListener {
        void onDownloadCancelled(String serverLocation);
    }
}
