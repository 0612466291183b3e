package com.renlenix.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;


/**
 * Error texts from a server answer (code, message, detail) and the plain message dialog that
 * shows them. The listener, when given, runs on the dialog's OK button.
 */
public class DialogUtils {

    /** The non-empty texts one per line, then the code when there is one ("Error 1234"). */
    private static String compose(Object code, Object... texts) {
        StringBuilder sb = new StringBuilder();
        for (Object text : texts) {
            if (text != null && !String.valueOf(text).trim().isEmpty()) {
                if (sb.length() > 0) sb.append('\n');
                sb.append(text);
            }
        }
        String c = code == null ? "" : String.valueOf(code).trim();
        if (!c.isEmpty() && !c.equals("0")) {
            if (sb.length() > 0) sb.append("\n\n");
            sb.append("Error ").append(c);
        }
        return sb.toString();
    }

    public static String buildErrorMessage(Context context, Object code, Object message, Object detail) {
        return compose(code, message, detail);
    }

    public static String build(Context context, Object code, Object message, Object detail) {
        return compose(code, message, detail);
    }

    public static String buildErrorText(Context context, Object code, Object message, Object detail) {
        return compose(code, message, detail);
    }

    public static String getErrorMessage(Context context, Object code, Object message, Object detail) {
        return compose(code, message, detail);
    }

    public static String formatErrorMessage(Context context, Object code, Object text, Object params) {
        return compose(code, text, params);
    }

    public static String getErrorMessage(Context context, String message) {
        return compose(null, message);
    }

    public static String buildDialog(Context context, Object code, Object title, Object message, Object errorId) {
        return compose(errorId, title, message);
    }

    public static String buildErrorDialog(Context context, Object type, Object title, Object message) {
        return compose(null, title, message);
    }

    public static String buildErrorDialog(Context context, Object title, Object description, Object errorTitle, Object code) {
        return compose(code, errorTitle, title, description);
    }

    /** The server's password policy text, shown as it comes. */
    public static String getPasswordPolicyMessage(Context context, String policy) {
        return compose(null, policy);
    }

    public static String getPasswordPolicyErrorMessage(Context context, String policy) {
        return compose(null, policy);
    }

    public static AlertDialog showDialog(Context context, String message, DialogInterface.OnClickListener onOk, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, onOk)
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog show(Context context, String message, DialogInterface.OnClickListener onOk, boolean cancelable) {
        return showDialog(context, message, onOk, cancelable);
    }

    public static AlertDialog showErrorDialog(Context context, String message, DialogInterface.OnClickListener onOk, boolean cancelable) {
        return showDialog(context, message, onOk, cancelable);
    }

    public static AlertDialog showMessageDialog(Context context, String message, DialogInterface.OnClickListener onOk, boolean cancelable) {
        return showDialog(context, message, onOk, cancelable);
    }

    public static AlertDialog showMessage(Context context, String message, DialogInterface.OnClickListener onOk, boolean cancelable) {
        return showDialog(context, message, onOk, cancelable);
    }

    public static AlertDialog showAlert(Context context, String message, DialogInterface.OnClickListener onOk, boolean cancelable) {
        return showDialog(context, message, onOk, cancelable);
    }
}
