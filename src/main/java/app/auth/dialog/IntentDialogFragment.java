/*
 * Shows an alert built from title and message string resource ids, with a button that launches a
 * stored Intent. The neutral "no" button has no listener, so it only closes the dialog. All three
 * values travel in the arguments set by newInstance.
 */
package app.auth.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.renlenix.spotbroslib.R;

public class IntentDialogFragment extends DialogFragment {
    public static final String TITLE_KEY = "title";
    public static final String MESSAGE_KEY = "message";
    public static final String ACTIVITY_INTENT_KEY = "activityIntent";

    public static IntentDialogFragment newInstance(int title, int message,
                                                   Intent activityIntent) {
        Bundle args = new Bundle();
        args.putInt(TITLE_KEY, title);
        args.putInt(MESSAGE_KEY, message);
        args.putParcelable(ACTIVITY_INTENT_KEY, activityIntent);

        IntentDialogFragment intendDialog = new IntentDialogFragment();
        intendDialog.setArguments(args);
        return intendDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are assumed present, so the fragment must be made through newInstance.
        final Bundle args = getArguments();
        final int title = args.getInt(TITLE_KEY);
        final int text = args.getInt(MESSAGE_KEY);
        // Read back as the Intent stored by newInstance.
        final Intent activityIntent = args.getParcelable(ACTIVITY_INTENT_KEY);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setNeutralButton(android.R.string.no, null);

        builder.setPositiveButton(
                R.string.sb_location_disabled_okbutton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no activity can handle the intent, the exception is dropped and the
                        // dialog simply closes.
                        try {
                            startActivity(activityIntent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                });
        return builder.create();
    }
}
