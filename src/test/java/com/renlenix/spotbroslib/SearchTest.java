package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;


import app.chat.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Search: on SearchAnyThingActivity (opened from the chats tab's search bar) alice types "bob" and
 * bob comes back among the directory results the search asks the stand-in for; "Cook" draws the
 * row of carol, who is no contact.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    @Test
    public void typingPartOfNameFindsBob() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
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

            // a user who is no contact: the directory's row shows her
            String carol = host.backend.sbcodeOf("carol@example.com");
            host.type(R.id.etSearch, "Cook");
            end = System.currentTimeMillis() + 10000;
            while (!lists(search.viewModel.getResultUserNetwork().getValue(), carol) && System.currentTimeMillis() < end) {
                host.pump(200);
            }
            host.row(search.findViewById(R.id.rvSearchAnyThings), "Carol Cook");
            Host.screenshot(search);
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
