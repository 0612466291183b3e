package app.auth.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.dialogs.TransferProgressDialog;

/**
 * Progress shown while a file is prepared to be shared (SBMailViewerActivity finds it again under
 * its tag after the activity is recreated). The file name and size are optional arguments.
 */
public class PrepareFileForSharingDialog extends DialogFragment {
    private static final String FILENAME_KEY = "filename";
    private static final String FILE_SIZE_KEY = "fileSize";

    public static PrepareFileForSharingDialog newInstance(String filename, long fileSize) {
        PrepareFileForSharingDialog dialog = new PrepareFileForSharingDialog();
        Bundle args = new Bundle();
        args.putString(FILENAME_KEY, filename);
        args.putLong(FILE_SIZE_KEY, fileSize);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String filename = getArguments() != null ? getArguments().getString(FILENAME_KEY) : null;
        long fileSize = getArguments() != null ? getArguments().getLong(FILE_SIZE_KEY) : 0L;
        TransferProgressDialog dialog = TransferProgressDialog.createPrepare(getActivity(), filename, fileSize);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
