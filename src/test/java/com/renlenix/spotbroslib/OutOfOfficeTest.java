package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.renlenix.database.SharedPrefsProvider;
import com.renlenix.spotbroslib.ui.settings.SettingsFragment;
import com.renlenix.spotbroslib.ui.settings.SettingsFragment.Companion.TypeGoingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Out of office: on the auto-reply settings (as SettingsFragment opens them) alice switches it on,
 * writes her reply and leaves the screen; the stand-in holds the reply as her status.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutOfOfficeTest {

    @Test
    public void replySetAndSaved() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            // opened and left before any reply was ever written: it saves an empty reply
            host.open(new Intent(host.app, ViewFragmentSettingsActivity.class)
                    .putExtra(SettingsFragment.INTENT_TYPE, TypeGoingFragment.Reply_automatic)).finish();
            host.pump(300);
            assertEquals("", SharedPrefsProvider.accessor(host.app).getString("OUT_OF_OFFICE_MESSAGE", null));
            Activity settings = host.open(new Intent(host.app, ViewFragmentSettingsActivity.class)
                    .putExtra(SettingsFragment.INTENT_TYPE, TypeGoingFragment.Reply_automatic));
            host.tap(settings.findViewById(R.id.sectionOutOfTheOfficeReply));
            host.tap(settings.findViewById(R.id.sectionOutOfTheOfficeReplyMessage));
            EditProfileValuesGenericActivity editor = host.waitFor(EditProfileValuesGenericActivity.class, 5000);
            host.type(R.id.textEditGeneric, "Back on Monday");
            host.menuItem(editor, Menu.FIRST); // the editor's result goes back to the settings
            host.pump(300);
            settings.finish();
            for (int i = 0; i < 50 && !"Back on Monday".equals(host.backend.profileField("alice@example.com", "status")); i++) {
                host.pump(200);
            }
            assertEquals("Back on Monday", host.backend.profileField("alice@example.com", "status"));
        }
    }
}
