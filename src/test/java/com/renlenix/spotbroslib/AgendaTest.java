package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Contacts: alice opens her agenda from the chats screen's button and sees her contact bob, and
 * carol, who became her contact at the stand-in before she logged in (the log in's agenda); a long press on bob
 * offers his options under his name, and its "show profile" opens his profile; its "show contacts"
 * lists bob's contacts (alice, and carol, his contact at the stand-in), and a row opens that profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgendaTest {

    @Test
    public void agendaListsContact() throws Exception {
        try (Host host = Host.start()) {
            host.backend.requestContact("carol@example.com", "alice@example.com");
            host.backend.requestContact("alice@example.com", "carol@example.com");
            host.backend.requestContact("carol@example.com", "bob@example.com");
            host.backend.requestContact("bob@example.com", "carol@example.com");
            host.logIn("alice@example.com", "alice-pass");
            host.click(R.id.fabChatFragment);
            AgendaActivity agenda = host.waitFor(AgendaActivity.class, 5000);
            View list = agenda.findViewById(R.id.rvUsersAgenda);
            for (int i = 0; i < 50 && !(Host.shows(list, "Bob") && Host.shows(list, "Carol")); i++) {
                host.pump(200);
            }
            Host.screenshot(agenda);
            assertTrue("agenda lists Bob", Host.shows(list, "Bob"));
            assertTrue("agenda lists Carol", Host.shows(list, "Carol"));
            // a long press on Bob offers his options under his name; "show profile" opens his profile
            host.row((RecyclerView) list, "Bob").performLongClick();
            host.pump(300);
            TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.name);
            assertEquals("Bob Baker", name.getText().toString());
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.showProfile));
            ProfileActivity profile = host.waitFor(ProfileActivity.class, 5000);
            assertEquals(host.backend.sbcodeOf("bob@example.com"), profile.getIntent().getStringExtra(ProfileActivity.EXTRA_SBCODE));
            // "show contacts" lists bob's contacts; a row opens that profile
            profile.onBackPressed();
            host.pump(300);
            host.row((RecyclerView) list, "Bob").performLongClick();
            host.pump(300);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.showContacts));
            RecyclerView users = host.waitFor(UserListActivity.class, 5000).findViewById(R.id.rvMembers);
            host.row(users, "Alice Archer");
            host.tap(host.row(users, "Carol Cook"));
            host.waitFor(ProfileActivity.class, 5000);
            assertEquals(host.backend.sbcodeOf("carol@example.com"), host.top().getIntent().getStringExtra(ProfileActivity.EXTRA_SBCODE));
        }
    }
}
