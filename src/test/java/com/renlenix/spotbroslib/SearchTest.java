package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Search: on SearchAnyThingActivity (opened from the chats tab's search bar) alice types "bob" and
 * bob comes back among the directory results the search asks the stand-in for; "Cook" draws the
 * row of carol, who is no contact, on the first screen (under section headers as tall as their words); it opens her profile.
 * carol's message to alice, found on the Messages and General tabs, names no "null" sender.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    @Test
    public void typingPartOfNameFindsBob() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.backend.sendText("carol@example.com", "alice@example.com", "lunch at noon");
            host.click(R.id.searchEmptyContact); // the chats tab's search bar
            SearchAnyThingActivity search = host.waitFor(SearchAnyThingActivity.class, 5000);
            String bob = host.backend.sbcodeOf("bob@example.com");
            host.type(R.id.etSearch, "bob");
            long end = System.currentTimeMillis() + 10000;
            while (!lists(search.viewModel.getResultUserNetwork().getValue(), bob) && System.currentTimeMillis() < end) {
                host.pump(200);
            }
            Host.screenshot(search);
            assertTrue("bob among the directory results for \"bob\"", lists(search.viewModel.getResultUserNetwork().getValue(), bob));

            // carol's message: its sender is no cached contact
            host.type(R.id.etSearch, "lunch");
            host.click(R.id.filterMessages);
            RecyclerView messages = search.findViewById(R.id.rvSearchOnlyMessage);
            for (int i = 0; i < 50 && !Host.shows(messages, "lunch at noon"); i++) host.pump(100);
            assertTrue("carol's message, with no \"null\" for her name", Host.shows(messages, "lunch at noon") && !Host.shows(messages, "null"));
            host.click(R.id.filterGeneral);
            RecyclerView general = search.findViewById(R.id.rvSearchAnyThings);
            for (int i = 0; i < 50 && !Host.shows(general, "lunch at noon"); i++) host.pump(100);
            assertTrue("and on the General tab", Host.shows(general, "lunch at noon") && !Host.shows(general, "null"));

            // a user who is no contact: the directory's row shows her
            String carol = host.backend.sbcodeOf("carol@example.com");
            host.type(R.id.etSearch, "Cook");
            end = System.currentTimeMillis() + 10000;
            while (!lists(search.viewModel.getResultUserNetwork().getValue(), carol) && System.currentTimeMillis() < end) {
                host.pump(200);
            }
            RecyclerView results = search.findViewById(R.id.rvSearchAnyThings);
            View carolRow = null;
            for (int i = 0; i < 50 && carolRow == null; i++) {
                host.pump(100);
                for (int c = 0; c < results.getChildCount(); c++) {
                    if (Host.shows(results.getChildAt(c), "Carol Cook")) {
                        carolRow = results.getChildAt(c);
                    }
                }
            }
            Host.screenshot(search);
            assertTrue("carol's row is on the first screen", carolRow != null && carolRow.getBottom() <= results.getHeight());
            host.tap(carolRow);
            assertEquals(carol, host.waitFor(ProfileActivity.class, 5000).getIntent().getStringExtra(ProfileActivity.EXTRA_SBCODE));
        }
    }

    private static boolean lists(List<UserProfile> profiles, String sbcode) {
        if (profiles != null) {
            for (UserProfile p : profiles) {
                if (sbcode.equals(p.getSbcode())) {
                    return true;
                }
            }
        }
        return false;
    }
}
