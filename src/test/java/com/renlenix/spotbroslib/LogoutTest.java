package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Log out: on the main screen's settings tab alice taps log out and confirms; the login screen opens and the stand-in
 * has freed her channel. She logs in again through the server typed in the e-mail field: a wrong password first is
 * refused as on a fresh start, then hers logs in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest {

    @Test
    public void logOutFromSettings() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            assertTrue(host.backend.hasChannel("alice@example.com"));
            host.logOut();
            assertFalse("the stand-in freed alice's channel", host.backend.hasChannel("alice@example.com"));
            host.type(R.id.emailEditText, "alice@example.com:127.0.0.1:" + host.backend.tcpPort() + ":127.0.0.1:80:1");
            host.type(R.id.passwordEditText, "alice-pazz");
            host.click(R.id.startSessionButton);
            String refused = host.app.getString(R.string.msg_err_invalid_pwd_with_attempts, 1);
            for (int i = 0; i < 50 && !refused.equals(shownMessage()); i++) {
                host.pump(200);
            }
            assertEquals(refused, shownMessage());
            assertTrue(host.top() instanceof LoginActivity);
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            host.logIn("alice@example.com", "alice-pass");
            assertTrue("logged in again", host.backend.hasChannel("alice@example.com"));
        }
    }

    /** The message of the alert dialog shown last, or null. */
    static String shownMessage() {
        TextView shown = ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? ShadowDialog.getLatestDialog().findViewById(android.R.id.message) : null;
        return shown == null ? null : shown.getText().toString();
    }
}
