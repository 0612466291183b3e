package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.CheckBox;

import com.renlenix.base.AppSessionManager;
import com.renlenix.database.RenleNixContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Settings: the settings tab shows alice's e-mail; its notifications row opens the notification
 * settings (ViewFragmentSettingsActivity), which show the settings downloaded at log in (group
 * notifications off, as her other device set them); alice taps the comment notifications row; the box and the app's settings flip, and the
 * settings table holds the new value, marked for upload, and the stand-in has it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Test
    public void commentNotificationsToggle() throws Exception {
        try (Host host = Host.start()) {
            host.backend.setSetting("alice@example.com", "group_notifs", "OFF"); // from her other device
            host.logIn("alice@example.com", "alice-pass");
            // the settings tab: the account's e-mail, and the notifications row
            host.click(R.id.navigation_settings);
            host.pump(500);
            assertTrue("the e-mail row shows the address", Host.shows(Host.touchable(host.top().findViewById(R.id.accountEmailListPreference), R.id.accountEmailListPreference), "alice@example.com"));
            host.click(R.id.sectionNotificationAccount);
            host.waitFor(ViewFragmentSettingsActivity.class, 5000);
            // the settings downloaded at log in
            assertFalse("group notifications off, as the server holds them", ((CheckBox) host.top().findViewById(R.id.sectionActivateOrDesactivateGroupNotification).findViewById(R.id.check_box_setting)).isChecked());
            CheckBox box = host.top().findViewById(R.id.sectionActivateOrDesactivateCommentNotification).findViewById(R.id.check_box_setting);
            boolean before = box.isChecked();
            host.click(R.id.sectionActivateOrDesactivateCommentNotification);
            assertEquals(!before, box.isChecked());
            assertEquals(!before, AppSessionManager.getInstance().getSettings().isCommentNotifications());
            try (Cursor row = host.app.getContentResolver().query(RenleNixContract.Settings2.contentUri,
                    new String[] {RenleNixContract.Settings2.commentsNotifsEnabledColumn, RenleNixContract.Settings2.pendingUploadColumn},
                    null, null, null)) {
                assertTrue("a settings row", row.moveToFirst());
                assertEquals(before ? 0 : 1, row.getInt(0));
                assertEquals(1, row.getInt(1));
            }
            String sent = before ? "OFF" : "ON";
            for (int i = 0; i < 50 && !sent.equals(host.backend.setting("alice@example.com", "comment_notifs")); i++) {
                host.pump(200);
            }
            assertEquals(sent, host.backend.setting("alice@example.com", "comment_notifs"));
        }
    }
}
