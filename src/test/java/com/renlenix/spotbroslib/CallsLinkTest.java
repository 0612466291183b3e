package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Call link: the calls tab's first row opens CallsLinkActivity, which has the stand-in make a web meeting room and shows its link; its copy control copies the link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallsLinkTest {

    @Test
    public void callLinkCreated() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.click(R.id.navigation_calls);
            RecyclerView calls = host.top().findViewById(R.id.rvIncomingCalls);
            for (int i = 0; i < 50 && calls.getChildCount() == 0; i++) {
                host.pump(200);
            }
            host.tap(host.row(calls, host.app.getString(R.string.create_call_link))); // the 'create call link' row
            CallsLinkActivity link = host.waitFor(CallsLinkActivity.class, 5000);
            TextView shown = link.findViewById(R.id.tvLink);
            for (int i = 0; i < 50 && shown.getText().length() == 0; i++) {
                host.pump(200);
            }
            Host.screenshot(link);
            assertNotNull("the stand-in made a web meeting room", host.backend.meetRoomLink("alice@example.com"));
            assertEquals("the screen shows its link", host.backend.meetRoomLink("alice@example.com"), shown.getText().toString());
            host.click(R.id.tvCopyLink);
            ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("copy puts the link on the clipboard", shown.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }
}
