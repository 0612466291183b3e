/*
 * Warns that a chosen file is too large, showing its size in whole megabytes, and reports which
 * button was pressed back to the host. The original file source and extras bundle go back with the
 * button, so the host can act on that file. newInstance packs the values into the arguments,
 * onCreate unpacks them into fields, and onCreateDialog reads fileLength from those fields. Clicks
 * reach the host only if it implements UploadResultListener.
 */
package app.auth.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.renlenix.spotbroslib.R;

public class FileTooLargeDialogFragment extends DialogFragment implements
        DialogInterface.OnClickListener {

    private static final String FILE_SOURCE_KEY = "com.renlenix.spotbroslib.FILE_SOURCE";
    private static final String FILE_LENGTH_KEY = "com.renlenix.spotbroslib.FILE_LENGTH";
    private static final String EXTRAS_KEY = "com.renlenix.spotbroslib.EXTRAS";

    private String fileSource;
    private long fileLength;
    private Bundle extras;

    private UploadResultListener listener;

    public static FileTooLargeDialogFragment newInstance(String fileSource, long length, Bundle extras) {
        FileTooLargeDialogFragment df = new FileTooLargeDialogFragment();
        Bundle args = new Bundle();
        args.putString(FILE_SOURCE_KEY, fileSource);
        args.putLong(FILE_LENGTH_KEY, length);
        args.putBundle(EXTRAS_KEY, extras);
        df.setArguments(args);
        return df;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Integer division truncates: 5,767,168 bytes / 1,048,576 gives 5, and anything under 1 MB
        // shows as 0.
        long sizeInMb = this.fileLength / (1024 * 1024);
        // The truncated megabyte count is formatted into the message string resource.
        String msg = this.getString(R.string.dlg_upload_file_too_heavy__msg, sizeInMb);
        return new AlertDialog.Builder(this.getActivity())
                .setTitle(R.string.dlg_upload_file_too_heavy__title).setMessage(msg)
                .setPositiveButton(R.string.dlg_upload_file_too_heavy__positive, this)
                .setNeutralButton(R.string.dlg_upload_file_too_heavy__negative, this)
                .create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof UploadResultListener)
            this.listener = (UploadResultListener) activity;
    }

    /**
     * Both the positive and the neutral button route here; which is BUTTON_POSITIVE or
     * BUTTON_NEUTRAL, and the listener decides what each means.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null)
            listener.onDialogResult(which, fileSource, extras);
    }

    /**
     * Runs before onCreateDialog, so the fields are set in time; without arguments they stay 0 and
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            this.fileSource = args.getString(FILE_SOURCE_KEY);
            this.fileLength = args.getLong(FILE_LENGTH_KEY);
            this.extras = args.getBundle(EXTRAS_KEY);
        }
    }

    public interface UploadResultListener {
        void onDialogResult(int which, String fileSource, Bundle extras);
    }
}
