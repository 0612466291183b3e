package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Company messages: an administrator leaves alice a message; the channel settings of her app's next activation carry it and the app shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyMessagesTest {

    @Test
    public void companyMessageIsShown() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.pump(2000);
            String text = "Office closed on Friday";
            host.backend.companyMessage("alice@example.com", text);
            TextView shown = null;
            for (int i = 0; i < 100 && (shown == null || !text.contentEquals(shown.getText())); i++) {
                host.pump(200);
                Dialog d = ShadowDialog.getLatestDialog();
                shown = d == null ? null : d.findViewById(android.R.id.message);
            }
            Host.screenshot(host.top());
            assertEquals(text, shown.getText().toString());
        }
    }
}
