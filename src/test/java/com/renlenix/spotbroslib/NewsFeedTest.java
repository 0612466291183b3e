package com.renlenix.spotbroslib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.database.RenleNixContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Newsfeed: carol and alice become contacts on the stand-in, which keeps a new-contact entry in
 * alice's feed and tells her app; carol then changes her profile picture, which puts a picture
 * change entry in the feed; the app fetches the feed into its table and the newsfeed screen (as
 * ChatsFragmentV2 opens it) shows Carol and her picture change.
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
            host.open(new Intent(host.app, NewsFeedActivity.class));
            RecyclerView list = host.top().findViewById(R.id.rvNewsFeed);
            for (int i = 0; i < 25 && list.getAdapter().getItemCount() < 2; i++) {
                host.pump(200);
            }
            Host.screenshot(host.top());
            assertTrue("newsfeed shows Carol", ChatTest.rowsShow(list, "Carol Cook"));
            assertTrue("newsfeed shows the picture change", ChatTest.rowsShow(list, host.app.getString(R.string.has_updated_his_profile_picture)));
            assertFalse("no field of Carol's reads null", ChatTest.rowsShow(list, "null"));
        }
    }

    private static int rows(Host host) {
        try (Cursor c = host.app.getContentResolver().query(RenleNixContract.NewsfeedItems.contentUri, null, null, null, null)) {
            return c == null ? 0 : c.getCount();
        }
    }
}
