package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.ImageView;

import com.renlenix.base.AppSessionManager;
import com.renlenix.base.UrlHelper;
import com.renlenix.database.UserSession;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * QR profile: alice's QR screen (opened as Settings opens it) shows her code; a scanned code of bob's
 * (the scanner's result) is looked up on the stand-in and opens bob's profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrProfileTest {

    @Test
    public void showsOwnCodeAndOpensScannedProfile() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            // the extras SettingsFragment.onQrClicked gives, the picture as EditMyProfileActivity locates it
            String sbcode = host.backend.sbcodeOf("alice@example.com");
            Activity qr = host.open(new Intent(host.app, QrUserProfileActivity.class)
                    .putExtra("intent_my_name", "Alice Archer").putExtra("intent_my_email", new UserSession(null).getEmail())
                    .putExtra("intent_profile_picture", ProfilePictureCache.getInstance(host.app).getPictureUrl(sbcode,
                            AppSessionManager.getInstance().getDatabase().hashSbCode(sbcode), "Alice Archer", sbcode, false, UrlHelper.LocatorType.hash)));
            assertNotNull("QR code shown", ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.boxQRCode)).getDrawable()).getBitmap());
            // the device is online (the scan starts only with a network that has internet)
            ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            Host.touchable(qr.findViewById(R.id.boxBntScan), R.id.boxBntScan).performClick();
            // the scanner (a library screen needing a camera) is taken off the host's queue and answers with bob's code
            Intent scan = shadowOf(host.app).getNextStartedActivity();
            assertEquals("scanner started", "com.google.zxing.client.android.SCAN", scan.getAction());
            shadowOf(qr).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "mailto:bob@example.com"));
            ProfileActivity profile = host.waitFor(ProfileActivity.class, 10000);
            assertEquals(host.backend.sbcodeOf("bob@example.com"), profile.getIntent().getStringExtra(ProfileActivity.EXTRA_SBCODE));
        }
    }
}
