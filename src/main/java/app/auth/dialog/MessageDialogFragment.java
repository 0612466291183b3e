/*
 * Shows an alert built from title, message and positive-button string resource ids, and tells the
 * host only when the positive button is pressed. newInstance supplies a default positive label,
 * and newInstanceWithButton lets the caller choose it. onCreate copies the ids from the arguments
 * into fields before onCreateDialog builds the dialog. A host that does not implement
 * PositiveListener gets no callback.
 */
package app.auth.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.renlenix.spotbroslib.R;

public class MessageDialogFragment extends DialogFragment implements
        DialogInterface.OnClickListener {
    public static final String TITLE_KEY = "title";
    public static final String MESSAGE_KEY = "message";
    public static final String POSITIVE_BUTTON_TEXT_KEY = "posBtn";

    private PositiveListener listener;
    private int titleId;
    private int messageId;
    private int positiveButtonTextId;

    public static MessageDialogFragment newInstance(int title, int message) {
        // Uses the same positive label as the intent dialog's confirm button.
        return newInstanceWithButton(title, message, R.string.sb_location_disabled_okbutton);
    }

    public static MessageDialogFragment newInstanceWithButton(int title, int message,
                                                              int positiveButtonTextResourceId) {
        MessageDialogFragment df = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt(TITLE_KEY, title);
        args.putInt(MESSAGE_KEY, message);
        args.putInt(POSITIVE_BUTTON_TEXT_KEY, positiveButtonTextResourceId);
        df.setArguments(args);
        return df;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(positiveButtonTextId, this)
                .setNeutralButton(android.R.string.no, this).create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast failing means the host doesn't implement PositiveListener; the listener then
        // stays null.
        try {
            listener = (PositiveListener) activity;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The neutral button also routes here but is filtered out, so only BUTTON_POSITIVE reaches
        // the host.
        if (listener != null && which == DialogInterface.BUTTON_POSITIVE)
            listener.onPositiveClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the ids stay 0, which is not a valid resource id for the builder.
        if (args != null) {
            titleId = args.getInt(TITLE_KEY);
            messageId = args.getInt(MESSAGE_KEY);
            positiveButtonTextId = args.getInt(POSITIVE_BUTTON_TEXT_KEY);
        }
    }

    public interface PositiveListener {
        void onPositiveClick();
    }
}
