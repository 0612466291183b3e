package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Call log: with the calls tab open, alice calls bob from his profile and hangs up; the tab then lists the call to Bob. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallLogTest {

    @Test
    public void callsTabListsCall() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            MainActivityV2 main = (MainActivityV2) host.top();
            host.click(R.id.navigation_calls);
            host.pump(500);
            Intent intent = new Intent(main, ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXTRA_SBCODE, host.backend.sbcodeOf("bob@example.com"));
            host.open(intent);
            host.pump(2000);
            host.click(R.id.call_contact);
            host.waitFor(NewCallActivity.class, 5000);
            for (int i = 0; i < 50 && host.backend.lastCallStatus("bob@example.com") == null; i++) {
                host.pump(200);
            }
            host.click(R.id.hangupCallImageView);
            RecyclerView calls = main.findViewById(R.id.rvIncomingCalls);
            for (int i = 0; i < 50 && (calls.getAdapter() == null || !ChatTest.rowsShow(calls, "Bob")); i++) {
                host.pump(200);
            }
            Host.screenshot(main);
            assertTrue("the calls tab lists the call to Bob", calls.getAdapter() != null && ChatTest.rowsShow(calls, "Bob"));
        }
    }
}
