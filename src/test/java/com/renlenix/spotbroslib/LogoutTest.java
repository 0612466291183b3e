package com.renlenix.spotbroslib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Log out: alice opens the settings tab, taps log out and confirms; the login screen shows and the stand-in frees her channel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest {

    @Test
    public void logoutFreesChannel() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            assertTrue(host.backend.hasChannel("alice@example.com"));
            ((BottomNavigationView) host.top().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_settings);
            host.pump(500);
            Host.screenshot(host.top());
            host.top().findViewById(R.id.sectionLogoutLogIn).findViewById(R.id.linearLayoutEnterSetting).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            host.waitFor(LoginActivity.class, 10000);
            assertFalse(host.backend.hasChannel("alice@example.com"));
        }
    }
}
