/*
 * Gates actions on the terms-of-use state held in AppPreferences. sendWhenPolicyReady and
 * showTermsIfNeeded both poll on a new thread for the account settings, up to 10 times a second
 * apart, and give up silently if the settings never arrive. The first then sends a message only
 * when terms are accepted or none are set; the second opens the terms screen when they are not.
 * setupTermsScreen wires that screen's accept and reject buttons.
 */
package com.renlenix.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.chat.model.AccountSettings;

import com.renlenix.base.AppSessionManager;
import com.renlenix.base.ThemeHelper;
import com.renlenix.database.AppPreferences;
import com.renlenix.spotbroslib.MainActivityV2;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.WebviewTermsOfUse;

import java.util.HashMap;

public class TermsUtils {

    public static String EXTRA_SHOW_TERMS = "intent_come_show_terms";

    /**
     * An empty flag sends through sendScheduledMessage, "0" through sendPlainMessage and any other
     * value through sendMessageWithAttachmentFlag. All of them pass no attachments, mentions or
     * listener, and ask for a toast.
     */
    private static void sendByGroupType(@NonNull String isGroupPublic, @NonNull String message, @NonNull String sbcode) {
        if(!isGroupPublic.equals("")) {
            if(isGroupPublic.equals("0"))
                MessageUtils.sendPlainMessage(message, null, null, null, true, sbcode);
            else
                MessageUtils.sendMessageWithAttachmentFlag(message, null, null, null, true, sbcode);
        } else {
            MessageUtils.sendScheduledMessage(message, null, null, null, true, sbcode);
        }
    }

    public static void sendWhenPolicyReady(@NonNull String isGroupPublic, @NonNull String message, @NonNull String sbcode) {
        Runnable runnable = () -> {
            // Waits at most about 10 seconds; an interrupt is only printed and the loop goes on.
            for(int i = 0; i < 10; i++) {
                AccountSettings accSet = AppPreferences.getAccountSettings();
                if(accSet == null) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    boolean accepted = AppPreferences.isTermsAccepted();
                    String termsUrl = accSet.getTermsUrl();
                    // Once settings are present, the message goes out only if terms were accepted,
                    // no terms URL is set, or the URL equals the literal here. Otherwise the
                    // message is dropped, and the loop still ends.
                    if(accepted || termsUrl == null || "http://nourl.com".equals(termsUrl)) {
                        sendByGroupType(isGroupPublic, message, sbcode);
                    }
                    break;
                }
            }
        };
        new Thread(runnable).start();
    }

    public static void setupTermsScreen(WebviewTermsOfUse activity) {
        // Expects account settings to be loaded already, since their terms URL is read directly.
        String termsUrl = AppPreferences.getAccountSettings().getTermsUrl();
        WebView wvTerms = activity.findViewById(R.id.wvTerms);
        Button btAccept = activity.findViewById(R.id.btAccept);
        btAccept.setBackgroundColor(ThemeHelper.getPrimaryColor(activity));
        Button btCancel = activity.findViewById(R.id.btCancel);
        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        wvTerms.loadUrl(termsUrl);
        // Acceptance is saved before MainActivityV2 starts with EXTRA_SHOW_TERMS set, and then the
        // terms screen is closed.
        btAccept.setOnClickListener(v -> {
            AppPreferences.acceptTerms();
            Intent accepted = new Intent(activity, MainActivityV2.class);
            accepted.putExtra(EXTRA_SHOW_TERMS, true);
            activity.startActivity(accepted);
            activity.finish();
        });
        btCancel.setOnClickListener(v -> new AlertDialog.Builder(activity, R.style.AlertDialogCornerRodious2)
                .setMessage(R.string.reject_terms_of_use_logout)
                .setPositiveButton(R.string.reject, (dialog, which) -> {
                    // Rejecting shows progress, sends the logout request, then calls the
                    // activity's logout on the main thread one second later.
                    progressBar.setVisibility(View.VISIBLE);
                    AppSessionManager.getInstance().getApi().getCallbacks().logout(new HashMap<>());
                    new Handler(Looper.getMainLooper())
                            .postDelayed(activity::logout, 1000);
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show());
    }

    public static void showTermsIfNeeded(@NonNull Activity activity) {
        Runnable runnable = () -> {
            for(int i = 0; i < 10; i++) {
                AccountSettings accSet = AppPreferences.getAccountSettings();
                if(accSet == null) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    showTermsPage(activity, accSet);
                    break;
                }
            }
        };
        new Thread(runnable).start();
    }

    private static void showTermsPage(@NonNull Activity activity, @NonNull AccountSettings accSet) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        // The checks run on the main thread. The terms screen opens only if terms are not
        // accepted, the URL is set and differs from the literal, and the validation task reports
        // the URL reachable; the current activity is then finished.
        mainThread.post(() -> {
            boolean accepted = AppPreferences.isTermsAccepted();
            String termsUrl = accSet.getTermsUrl();
            new UrlUtils.UrlValidationTask() {
                @Override
                protected void onUrlChecked(Boolean urlAvailable) {
                    if(!accepted && termsUrl != null && !"http://nourl.com".equals(termsUrl) && urlAvailable) {
                        Intent terms = new Intent(activity, WebviewTermsOfUse.class);
                        activity.startActivity(terms);
                        activity.finish();
                    }
                }
            }.start(new String[]{termsUrl});
        });
    }

}
