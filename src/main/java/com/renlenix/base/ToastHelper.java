/*
 * Shows short toasts with a custom layout that holds an optional icon and a message. The view is
 * inflated lazily on the first show or showResultMessage and then reused, so each instance keeps
 * one Toast. The static helpers build a new instance for each call and resolve message IDs through
 * the application context.
 */
package com.renlenix.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.spotbroslib.R;

public class ToastHelper {

    /**
     * Exists only after the first show or showResultMessage, which call inflateToast.
     */
    private Toast toast;
    private View toastView;
    private ImageView iconView;
    private TextView messageView;
    private Context context;

    private boolean initialized;

    /**
     * Only stores the context; nothing is inflated until the first show.
     */
    public ToastHelper(Context context) {
        this.context = context;
        this.initialized = false;
    }

    /**
     * Runs once per instance, because the initialized flag makes later calls return at once.
     */
    private void inflateToast() {
        if (initialized)
            return;

        toast = new Toast(context);
        initialized = true;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toastView = inflater.inflate(R.layout.toast_chat_item, null);
        iconView = toastView.findViewById(R.id.ivToastIcon);
        messageView = toastView.findViewById(R.id.tvToast);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
    }

    /**
     * The text comes from the application context; the passed context is used only to build and
     * inflate the toast.
     */
    public static void showToastById(Context context, int messageId) {
        (new ToastHelper(context)).show(RenlenixApplication.getAppContext().getString(messageId));
    }

    public static void showResultById(Context context, int messageId, boolean bSuccessMark) {
        (new ToastHelper(context)).showResultMessage(RenlenixApplication.getAppContext().getString(messageId), bSuccessMark);
    }

    public static void showToast(Context context, String message) {
        (new ToastHelper(context)).show(message);
    }

    public static void showResult(Context context, String message, boolean bSuccessMark) {
        (new ToastHelper(context)).showResultMessage(message, bSuccessMark);
    }

    /**
     * Acts on this instance's toast, which exists only after a show call.
     */
    public void cancel() {
        toast.cancel();
    }

    public void show(String msg) {
        inflateToast();
        // Hides the icon, because an earlier showResultMessage on the same instance may have made
        // it visible.
        iconView.setVisibility(View.GONE);
        messageView.setText(msg);
        toast.show();
    }

    public void showResultMessage(String text, boolean bSuccessMark) {
        inflateToast();
        iconView.setVisibility(View.VISIBLE);
        // true picks the success drawable and false picks the error drawable.
        if (bSuccessMark)
            iconView.setImageResource(R.drawable.success);
        else
            iconView.setImageResource(R.drawable.error);
        messageView.setText(text);
        toast.show();
    }
}
