package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.webkit.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * About rows of the settings tab: the user manual asks for its page; the terms of use (the stored
 * company policy names no terms page) show the bundled terms.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutTest {

    @Test
    public void manualAndTerms() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 100);
            host.click(R.id.navigation_settings);
            host.pump(500);
            host.click(R.id.sectionUserManual);
            UserManualActivity manual = host.waitFor(UserManualActivity.class, 5000);
            assertEquals("https://docs.example/smartphone-user-manual-en/",
                    shadowOf((WebView) manual.findViewById(R.id.webview)).getLastLoadedUrl());
            manual.finish();
            host.pump(300);
            host.tap(main.findViewById(R.id.sectionTermsOfUseAccount));
            ShowTermsActivity terms = host.waitFor(ShowTermsActivity.class, 5000);
            String page = shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadData().data;
            assertTrue("terms page: " + page, page.contains("Terms of use"));
        }
    }
}
