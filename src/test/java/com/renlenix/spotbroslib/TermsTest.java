package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Terms of use: heidi's account names the stand-in's terms page; after log in the terms screen
 * shows it, once; Cancel asks to reject them and log out, and cancelling that keeps the screen;
 * Accept goes on to the main screen, and the next start shows the terms no more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TermsTest {

    @Test
    public void acceptTermsOnce() throws Exception {
        try (Host host = Host.start()) {
            // logged in as Host.logIn does, but the terms screen opens over the main screen
            host.waitFor(LoginActivity.class, 5000);
            host.type(R.id.emailEditText, "heidi@example.com:127.0.0.1:" + host.backend.tcpPort() + ":127.0.0.1:" + host.backend.httpPort() + ":1");
            host.type(R.id.passwordEditText, "heidi-pass");
            host.click(R.id.startSessionButton);
            WebviewTermsOfUse terms = host.waitFor(WebviewTermsOfUse.class, 20000);
            assertEquals(host.backend.webUrl() + "/standin/terms", shadowOf((WebView) terms.findViewById(R.id.wvTerms)).getLastLoadedUrl());
            host.pump(2000);
            assertSame("the terms screen is not opened again over itself", terms, host.top());
            host.click(R.id.btCancel);
            AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(host.app.getString(R.string.reject_terms_of_use_logout), ((TextView) question.findViewById(android.R.id.message)).getText().toString());
            host.tap(question.getButton(DialogInterface.BUTTON_NEGATIVE));
            host.pump(1500);
            assertFalse(terms.isFinishing());
            host.click(R.id.btAccept);
            host.waitFor(MainActivityV2.class, 5000);
            // the next start from the launcher goes to the main screen, the terms accepted
            host.open(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
            host.waitFor(MainActivityV2.class, 5000);
            host.pump(3000);
            assertEquals(MainActivityV2.class, host.top().getClass());
        }
    }
}
