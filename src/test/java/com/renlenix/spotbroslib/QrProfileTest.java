package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.viewmodel.MainViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * QR profile: alice, who has no picture, opens her QR screen from the settings tab and it shows her code; a scanned code of bob's
 * (the scanner's result) is looked up on the stand-in and opens bob's profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrProfileTest {

    @Test
    public void showsOwnCodeAndOpensScannedProfile() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            // the device is online (the scan starts only with a network that has internet)
            ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            // the settings tab's QR button; alice has no picture, so Settings hands none
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 100);
            host.click(R.id.navigation_settings);
            host.pump(500);
            MainViewModel header = new ViewModelProvider(main).get(MainViewModel.class);
            for (int i = 0; i < 50 && header.getProfilePicture() != null; i++) {
                host.pump(100); // the header's picture fails to load: there is none
            }
            host.tap(main.findViewById(R.id.iconQRCode));
            Activity qr = host.waitFor(QrUserProfileActivity.class, 5000);
            assertNotNull("QR code shown", ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.boxQRCode)).getDrawable()).getBitmap());
            host.tap(qr.findViewById(R.id.boxBntScan));
            // the scanner (a library screen needing a camera, started for a result) answers with bob's code
            ShadowActivity.IntentForResult started;
            do {
                started = shadowOf(qr).getNextStartedActivityForResult();
            } while (started != null && !"com.google.zxing.client.android.SCAN".equals(started.intent.getAction()));
            assertNotNull("scanner started", started);
            Intent scan = started.intent;
            shadowOf(qr).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "mailto:bob@example.com"));
            ProfileActivity profile = host.waitFor(ProfileActivity.class, 10000);
            assertEquals(host.backend.sbcodeOf("bob@example.com"), profile.getIntent().getStringExtra(ProfileActivity.EXTRA_SBCODE));
            for (int i = 0; i < 50 && !Host.shows(profile.getWindow().getDecorView(), "Bob Baker"); i++) host.pump(100);
            assertTrue("bob's profile (no picture either) shows his name", Host.shows(profile.getWindow().getDecorView(), "Bob Baker"));
        }
    }
}
