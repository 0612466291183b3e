package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;

import com.renlenix.base.AppSessionManager;
import com.renlenix.database.RenleNixContract;
import com.renlenix.spotbroslib.ui.settings.SettingsFragment;
import com.renlenix.spotbroslib.ui.settings.SettingsFragment.Companion.TypeGoingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Settings: on the notification settings (ViewFragmentSettingsActivity as SettingsFragment opens
 * it) alice taps the comment notifications row; the box and the app's settings flip, and the
 * settings table holds the new value, marked for upload, and the stand-in has it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Test
    public void commentNotificationsToggle() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.open(new Intent(host.app, ViewFragmentSettingsActivity.class)
                    .putExtra(SettingsFragment.INTENT_TYPE, TypeGoingFragment.Notification));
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
