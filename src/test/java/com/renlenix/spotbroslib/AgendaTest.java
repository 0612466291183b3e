package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Contacts: alice opens her agenda from the chats screen's button and sees her contact bob, and
 * carol, who became her contact at the stand-in before she logged in (the log in's agenda); a new contact
 * searched by a phone number that is none gets the invalid-number notice; a long press on bob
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
            // on line, a new contact searched by a phone number that is none gets the invalid-number notice
            ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
            host.click(R.id.addNewUser);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.boxByPhoneNumber));
            Dialog search = ShadowDialog.getLatestDialog();
            Host.touchable((EditText) search.findViewById(R.id.boxEditTxtNumber), R.id.boxEditTxtNumber).setText("12");
            host.tap(search.findViewById(R.id.txtSearch));
            Dialog notice = ShadowDialog.getLatestDialog();
            TextView message = notice.findViewById(android.R.id.message);
            assertEquals(host.app.getString(R.string.verify_phone_number_invalid_number), message == null ? null : message.getText().toString());
            host.tap(notice.findViewById(android.R.id.button1));
            host.tap(search.findViewById(R.id.txtCancel));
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
