package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Password reset from the login screen: the forgot-password link with alice's e-mail; the request
 * to the app's fixed web host goes through the host's (the device's) proxy, the stand-in's, which
 * the host trusts. The stand-in "mails" alice a reset code and the app says the e-mail was sent. An e-mail of
 * no account gets the stand-in's refusal, and the request's progress dialog goes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordResetTest {

    @Test
    public void forgotPasswordMailsResetCode() throws Exception {
        try (Host host = Host.start()) {
            // the host's part, as a device's network settings: the system proxy (the app's proxy mode is SYSTEM) and its trust
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(host.backend.httpsProxyPort("api.web.example")));
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(host.backend.httpsProxyTrust());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

            LoginActivity login = host.waitFor(LoginActivity.class, 5000);
            host.type(R.id.emailEditText, "alice@example.com");
            TextView forgot = login.findViewById(R.id.forgotPasswordTextView);
            ((Spanned) forgot.getText()).getSpans(0, forgot.length(), ClickableSpan.class)[0].onClick(Host.touchable(forgot, R.id.forgotPasswordTextView));
            host.pump(300);
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            String sent = login.getString(R.string.password_reset_request_succeeded);
            for (int i = 0; i < 50 && !sent.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())); i++) {
                host.pump(200);
            }
            assertNotNull(host.backend.passwordResetCode("alice@example.com"));
            assertEquals(sent, String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));

            // an e-mail of no account: the stand-in's refusal shows, and the progress dialog is gone
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            host.type(R.id.emailEditText, "nobody@example.com");
            ((Spanned) forgot.getText()).getSpans(0, forgot.length(), ClickableSpan.class)[0].onClick(Host.touchable(forgot, R.id.forgotPasswordTextView));
            host.pump(300);
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() instanceof ProgressDialog; i++) {
                host.pump(200);
            }
            assertTrue("the refusal shows", ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            assertTrue("no progress dialog stays", ShadowDialog.getShownDialogs().stream()
                    .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        }
    }
}
