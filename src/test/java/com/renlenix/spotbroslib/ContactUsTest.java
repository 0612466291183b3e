package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Contact us: alice describes an issue and sends it; the stand-in holds the report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactUsTest {

    @Test
    public void issueIsReported() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.open(new Intent(host.top(), ContactUsActivity.class));
            host.type(R.id.textEditGeneric, "The chat list does not scroll");
            host.click(R.id.nextBtn);
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            for (int i = 0; i < 50 && host.backend.issuesFrom("alice@example.com").isEmpty(); i++) {
                host.pump(200);
            }
            Host.screenshot(host.top());
            assertTrue("reported: " + host.backend.issuesFrom("alice@example.com"),
                    host.backend.issuesFrom("alice@example.com").toString().contains(": The chat list does not scroll"));
        }
    }
}
