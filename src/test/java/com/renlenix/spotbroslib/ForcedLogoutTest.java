package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Server-forced log out: an administrator wipes alice's device remotely; her session ends, the app is refused (remote wipe)
 * when it reconnects and shows the login screen, saying so. After OK, bob logs in on the same device, in the same process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForcedLogoutTest {

    @Test
    public void remoteWipeLogsOut() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.pump(2000);
            host.backend.remoteWipe("alice@example.com");
            assertNotNull(host.waitFor(LoginActivity.class, 30000));
            String wiped = host.app.getString(R.string.msg_err_remote_wipe);
            for (int i = 0; i < 50 && !wiped.equals(LogoutTest.shownMessage()); i++) {
                host.pump(200);
            }
            assertEquals(wiped, LogoutTest.shownMessage());
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            host.logIn("bob@example.com", "bob-pass");
            assertTrue("bob logged in after the wipe", host.backend.hasChannel("bob@example.com"));
        }
    }
}
