package com.renlenix.spotbroslib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Change password: from the settings tab's password row alice types a new password twice; the stand-in then takes the new one, not the old; she logs out and in with it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordChangeTest {

    @Test
    public void newPasswordIsTaken() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.click(R.id.navigation_settings); // the settings tab's password row
            host.pump(500);
            host.click(R.id.sectionPasswordAccount);
            host.waitFor(UpdatePasswordActivity.class, 5000);
            host.type(R.id.textEditUpdatePassword, "N3w-pass!x");
            host.type(R.id.textEditUpdatePasswordConfirm, "N3w-pass!x");
            host.click(R.id.ib_action);
            for (int i = 0; i < 50 && !host.backend.acceptsPassword("alice@example.com", "N3w-pass!x"); i++) {
                host.pump(200);
            }
            Host.screenshot(host.top());
            assertTrue(host.backend.acceptsPassword("alice@example.com", "N3w-pass!x"));
            assertFalse(host.backend.acceptsPassword("alice@example.com", "alice-pass"));
            // accepting the success dialog closes the screen
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            host.logOut();
            host.logIn("alice@example.com", "N3w-pass!x");
            assertTrue("logged in again at the typed server", host.backend.hasChannel("alice@example.com"));
        }
    }
}
