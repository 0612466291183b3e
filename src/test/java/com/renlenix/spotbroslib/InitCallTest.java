package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** New call from the calls tab: its button opens InitCallActivity with alice's agenda; calling Bob there rings him at the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InitCallTest {

    @Test
    public void callFromAgenda() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            host.click(R.id.navigation_calls);
            host.click(R.id.fabCallsFragment);
            InitCallActivity init = host.waitFor(InitCallActivity.class, 5000);
            RecyclerView contacts = init.findViewById(R.id.rvUsersAgenda);
            for (int i = 0; i < 50 && (contacts.getAdapter() == null || !ChatTest.rowsShow(contacts, "Bob")); i++) {
                host.pump(200);
            }
            host.tap(host.row(contacts, "Bob").findViewById(R.id.ivCalls));
            host.waitFor(NewCallActivity.class, 5000);
            for (int i = 0; i < 50 && host.backend.lastCallStatus("bob@example.com") == null; i++) {
                host.pump(200);
            }
            Host.screenshot(init);
            assertEquals("the call rings for bob", "RINGING", host.backend.lastCallStatus("bob@example.com"));
        }
    }
}
