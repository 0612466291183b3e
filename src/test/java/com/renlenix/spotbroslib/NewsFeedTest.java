package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.database.RenleNixContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Newsfeed: carol and alice become contacts on the stand-in, which keeps a new-contact entry in
 * alice's feed and tells her app; carol then changes her profile picture, which puts a picture
 * change entry in the feed; the app fetches the feed into its table, the chats tab's newsfeed badge
 * counts both, and tapping it opens the newsfeed screen, which shows Carol and her picture change;
 * back on the chats tab the badge counts them as seen, and carol's request, answered by alice's own,
 * no more; after a log out and in again the feed, fetched anew, still counts as seen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsFeedTest {

    @Test
    public void newContactItemShown() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.backend.requestContact("carol@example.com", "alice@example.com");
            host.backend.requestContact("alice@example.com", "carol@example.com");
            for (int i = 0; i < 50 && rows(host) == 0; i++) {
                host.pump(200);
            }
            host.backend.setProfilePicture("carol@example.com", new byte[] {1, 2, 3});
            for (int i = 0; i < 50 && rows(host) < 2; i++) {
                host.pump(200);
            }
            // the chats tab's newsfeed badge counts both; tapping it opens the newsfeed
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 100);
            for (int i = 0; i < 50 && !badge(main).getText().toString().equals("2"); i++) {
                host.pump(100);
            }
            assertEquals("the newsfeed badge counts both", "2", badge(main).getText().toString());
            host.tap(shadowOf(main).getOptionsMenu().findItem(R.id.btn_notifications).getActionView().findViewById(R.id.notification_newsfeed));
            NewsFeedActivity feed = host.waitFor(NewsFeedActivity.class, 5000);
            RecyclerView list = feed.findViewById(R.id.rvNewsFeed);
            for (int i = 0; i < 25 && list.getAdapter().getItemCount() < 2; i++) {
                host.pump(200);
            }
            Host.screenshot(host.top());
            assertTrue("newsfeed shows Carol", ChatTest.rowsShow(list, "Carol Cook"));
            assertTrue("newsfeed shows the picture change", ChatTest.rowsShow(list, host.app.getString(R.string.has_updated_his_profile_picture)));
            assertFalse("no field of Carol's reads null", ChatTest.rowsShow(list, "null"));

            // back on the chats tab, which counts the newsfeed again: both were seen
            feed.onBackPressed();
            for (int i = 0; i < 50 && !badge(main).getText().toString().equals("0"); i++) {
                host.pump(100);
            }
            Host.screenshot(main);
            assertEquals("the opened newsfeed counts as seen", "0", badge(main).getText().toString());
            assertEquals("and the badge shows no count", View.GONE, shadowOf(main).getOptionsMenu().findItem(R.id.btn_notifications)
                    .getActionView().findViewById(R.id.chatNumMessagesCarView).getVisibility());
            assertEquals("carol's request, answered by alice's own, is counted no more", "0", ((TextView) shadowOf(main).getOptionsMenu()
                    .findItem(R.id.btn_friend_requests).getActionView().findViewById(R.id.badge_counter)).getText().toString());

            // after a new log in the feed comes again: the check made before still counts it seen
            host.logOut();
            host.logIn("alice@example.com", "alice-pass");
            main = host.waitFor(MainActivityV2.class, 100);
            for (int i = 0; i < 50 && rows(host) < 2; i++) {
                host.pump(200);
            }
            host.pump(1000);
            assertEquals("seen in the earlier session", "0", badge(main).getText().toString());
        }
    }

    private static TextView badge(MainActivityV2 main) {
        return shadowOf(main).getOptionsMenu().findItem(R.id.btn_notifications).getActionView().findViewById(R.id.badge_counter_newsfeed);
    }

    private static int rows(Host host) {
        try (Cursor c = host.app.getContentResolver().query(RenleNixContract.NewsfeedItems.contentUri, null, null, null, null)) {
            return c == null ? 0 : c.getCount();
        }
    }
}
