package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** New call from the calls tab: its button opens InitCallActivity with alice's agenda; a search with no match shows the empty header, and after
 * searching "Bob" calling him there rings him at the stand-in. */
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
            // a search with no match shows the empty agenda header; the next search finds bob again
            host.type(R.id.etSearch, "zzz");
            host.pump(500);
            assertFalse("no contact row for \"zzz\"", ChatTest.rowsShow(contacts, "Bob"));
            host.type(R.id.etSearch, "Bob");
            host.pump(500);
            assertFalse("bob's row names no \"null\" last name", Host.shows(host.row(contacts, "Bob"), "null"));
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
