package app.auth.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.renlenix.spotbroslib.R;

import java.util.ArrayList;

/**
 * Clicks on both the positive and the neutral (cancel) button reach the listener, which tells them
 * apart by the button argument.
 */
public class InputDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Builds a cancelable dialog with no title, the INPUT_NONE field, no user info and the default
     * positive label.
     */
    public static InputDialogFragment newInstance(int requestCode, CharSequence message) {
        return newInstanceWithOptions(requestCode, null, message, INPUT_NONE, null, true);
    }

    /**
     * Creates a dialog fragment with customizable options
     * @param requestCode A unique code that is used to identify the dialog from another dialog
     * @param title The title CharSequence to be shown on dialog
     * @param message The message in CharSequence
     * @param inputType The text-input type (INPUT_NONE, INPUT_PASSWORD, INPUT_EMAIL, INPUT_HIDDEN, INPUT_TEXT)
     * @param positiveButtonText The CharSequence shown on positive button; Resorts to default when null or empty
     * @param isCancelable True if this is cancelable by touch and back-button
     * @return The factory-made instance of the dialog fragment
     */
    public static InputDialogFragment newInstanceWithOptions(int requestCode, CharSequence title, CharSequence message, int inputType,
                                                             CharSequence positiveButtonText, boolean isCancelable) {
        return newInstanceWithUserInfo(requestCode, title, message, inputType, positiveButtonText, isCancelable, null);
    }

    /**
     * Creates a dialog fragment with customizable options
     * @param requestCode A unique code that is used to identify the dialog from another dialog
     * @param title The title CharSequence to be shown on dialog
     * @param message The message in CharSequence
     * @param inputType The text-input type (INPUT_NONE, INPUT_PASSWORD, INPUT_EMAIL, INPUT_HIDDEN, INPUT_TEXT)
     * @param positiveButtonText The CharSequence shown on positive button; Resorts to default when null or empty
     * @param isCancelable True if this is cancelable by touch and back-button
     * @param arrayList User info handed back to the listener on click
     * @return The factory-made instance of the dialog fragment
     */
    public static InputDialogFragment newInstanceWithUserInfo(int requestCode, CharSequence title, CharSequence message, int inputType,
                                                              CharSequence positiveButtonText, boolean isCancelable, ArrayList<String> arrayList) {
        // Every option goes into the arguments bundle under the keys that onCreate reads back, so each
        // new option needs a matching put here and get there.
        InputDialogFragment dialog = new InputDialogFragment();
        Bundle args = new Bundle();
        args.putInt(REQUEST_CODE_KEY, requestCode);
        args.putCharSequence(TITLE_KEY, title);
        args.putCharSequence(MESSAGE_KEY, message);
        args.putInt(INPUT_TYPE_KEY, inputType);
        args.putCharSequence(POSITIVE_BUTTON_TEXT_KEY, positiveButtonText);
        args.putBoolean(CANCELABLE_KEY, isCancelable);
        args.putStringArrayList(USER_INFO_KEY, arrayList);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.AlertDialog))
                .setTitle(title)
                .setMessage(message)
                .setView(inputField)
                .setPositiveButton(positiveButtonText, this)
                .setCancelable(isCancelable);
        // The cancel button is added only for cancelable dialogs. Its clicks also go to onClick,
        // so the listener sees BUTTON_NEUTRAL as well as BUTTON_POSITIVE.
        if (isCancelable)
            builder.setNeutralButton(android.R.string.cancel, this);
        AlertDialog dialog = builder.create();
        // This is an equality test against the exact value that the INPUT_PASSWORD case sets.
        // Adding flags there would stop this branch from matching.
        if (inputField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            dialog = builder.create();
            inputField.requestFocus();
            // Resizes the window when the soft keyboard opens, so the password field stays
            // visible.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is set only if the activity implements InputListener. Otherwise clicks are
        // dropped.
        if (activity instanceof InputListener)
            listener = (InputListener) activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null)
            listener.onInputConfirmed(requestCode, which, inputField.getText(), userInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            requestCode = args.getInt(REQUEST_CODE_KEY);
            title = args.getCharSequence(TITLE_KEY);
            message = args.getCharSequence(MESSAGE_KEY);
            inputType = args.getInt(INPUT_TYPE_KEY);
            // With no arguments, every field keeps its Java default: inputType 0 is INPUT_NONE,
            // and the dialog is not cancelable.
            isCancelable = args.getBoolean(CANCELABLE_KEY);
            userInfo = args.getStringArrayList(USER_INFO_KEY);
            String defaultText = context.getString(android.R.string.ok);
            positiveButtonText = args.getCharSequence(POSITIVE_BUTTON_TEXT_KEY);
            // A null or empty label falls back to the platform "OK" string.
            if (TextUtils.isEmpty(positiveButtonText))
                positiveButtonText = defaultText;
        }
        // The field is created even when there are no arguments, so onCreateDialog and onClick
        // always have one to use.
        inputField = new EditText(context);
        switch (inputType) {
            case INPUT_PASSWORD:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;

            case INPUT_EMAIL:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;

            case INPUT_HIDDEN:
                inputField.setVisibility(View.GONE);
                break;

            case INPUT_TEXT:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                break;

            // INPUT_NONE and any unknown value leave a visible EditText with its default input
            // type. Only INPUT_HIDDEN removes it from view.
            default:
                break;
        }
    }

    private static final String REQUEST_CODE_KEY = "com.renlenix.fragments.dialog.REQUEST_CODE";
    private static final String TITLE_KEY = "com.renlenix.fragments.dialog.TITLE";
    private static final String MESSAGE_KEY = "com.renlenix.fragments.dialog.MESSAGE";
    private static final String INPUT_TYPE_KEY = "com.renlenix.fragments.dialog.INPUT_TYPE";
    private static final String POSITIVE_BUTTON_TEXT_KEY = "com.renlenix.fragments.dialog.POSITIVE_BUTTON_TEXT";
    private static final String CANCELABLE_KEY = "com.renlenix.fragments.dialog.CANCELABLE";
    private static final String USER_INFO_KEY = "com.renlenix.fragments.dialog.ARG_USER_INFO";

    /**
     * These values are stored in the arguments and switched on in onCreate. Renumbering them changes how
     * existing callers' fields behave.
     */
    public static final int INPUT_NONE = 0;
    public static final int INPUT_PASSWORD = 1;
    public static final int INPUT_EMAIL = 2;
    public static final int INPUT_HIDDEN = 3;
    public static final int INPUT_TEXT = 4;

    private int requestCode;
    private CharSequence title;
    private CharSequence message;
    private int inputType;
    private CharSequence positiveButtonText;
    private boolean isCancelable;

    private EditText inputField;
    private ArrayList<String> userInfo;

    private InputListener listener;

    public interface InputListener {
        void onInputConfirmed(int requestCode, int button, CharSequence inputText, ArrayList<String> userInfo);
    }
}
