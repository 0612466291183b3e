package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.hardware.biometrics.BiometricManager;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;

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
 * background the lock screen shows, and a successful identification closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BiometricLockTest {

    @Test
    public void lockAfterBackground() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            Shadow.<ShadowBiometricManager>extract(host.app.getSystemService(BiometricManager.class)).setCanAuthenticate(true);
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 100);
            ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_settings);
            host.pump(500);
            main.findViewById(R.id.sectionBiometricAccount).performClick();
            ViewFragmentSettingsActivity settings = host.waitFor(ViewFragmentSettingsActivity.class, 5000);
            settings.findViewById(R.id.sectionAutoLockBiometric).findViewById(R.id.check_box_setting).performClick();
            host.click(R.id.sectiontimeToIdenBiometric);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            settings.finish();
            Instrumentation device = InstrumentationRegistry.getInstrumentation();
            device.callActivityOnPause(main);
            device.callActivityOnStop(main);
            host.pump(4000);
            device.callActivityOnRestart(main);
            device.callActivityOnStart(main);
            BiometricActivity lock = host.waitFor(BiometricActivity.class, 5000);
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            host.pump(300);
            assertTrue("identified: the lock screen closes", lock.isFinishing());
        }
    }
}
