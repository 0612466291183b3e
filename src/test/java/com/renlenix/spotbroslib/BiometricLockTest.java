package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.biometrics.BiometricManager;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

/**
 * Biometric lock: on a device that can identify its user, alice ticks identification on the
 * biometric settings (settings tab), picks "always" and leaves; when the app comes back from the
 * background the lock screen shows; with the prompt dismissed, a screen opened from another app is
 * locked too, and a successful identification closes the lock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BiometricLockTest {

    @Test
    public void lockAfterBackground() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            Shadow.<ShadowBiometricManager>extract(host.app.getSystemService(BiometricManager.class)).setCanAuthenticate(true);
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 100);
            host.click(R.id.navigation_settings);
            host.pump(500);
            host.click(R.id.sectionBiometricAccount);
            ViewFragmentSettingsActivity settings = host.waitFor(ViewFragmentSettingsActivity.class, 5000);
            host.tap(settings.findViewById(R.id.sectionAutoLockBiometric).findViewById(R.id.check_box_setting));
            host.click(R.id.sectiontimeToIdenBiometric);
            android.widget.ListView times = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            times.performItemClick(Host.touchable(times.getChildAt(0), android.view.View.NO_ID), 0, 0);
            settings.finish();
            Instrumentation device = InstrumentationRegistry.getInstrumentation();
            device.callActivityOnPause(main);
            device.callActivityOnStop(main);
            host.pump(4000);
            device.callActivityOnRestart(main);
            device.callActivityOnStart(main);
            BiometricActivity lock = host.waitFor(BiometricActivity.class, 5000);
            // past the 3 s grace alice dismisses the prompt, taps the lock screen and dismisses it again:
            // a text shared in from another app meets a lock screen too
            host.pump(3500);
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
            host.tap(((android.view.ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0));
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
            host.pump(300);
            host.open(new Intent(Intent.ACTION_SEND).setClass(host.app, ContactPickerActivity.class).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hi"));
            lock = host.waitFor(BiometricActivity.class, 5000);
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            host.pump(300);
            assertTrue("identified: the lock screen closes", lock.isFinishing());
        }
    }
}
