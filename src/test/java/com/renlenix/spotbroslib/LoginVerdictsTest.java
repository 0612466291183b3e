package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Log in verdicts: grace's licence is disabled, so the stand-in refuses her log in (28) and the login screen says so. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginVerdictsTest {

    @Test
    public void disabledLicenceIsShown() throws Exception {
        try (Host host = Host.start()) {
            host.waitFor(LoginActivity.class, 5000);
            host.type(R.id.emailEditText, "grace@example.com:127.0.0.1:" + host.backend.tcpPort() + ":127.0.0.1:80:1");
            host.type(R.id.passwordEditText, "grace-pass");
            host.click(R.id.startSessionButton);
            for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
                host.pump(200);
            }
            Host.screenshot(host.top());
            TextView shown = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message);
            assertEquals(host.app.getString(R.string.msg_err_invalid_license), shown.getText().toString());
            assertTrue(host.top() instanceof LoginActivity);
        }
    }
}
