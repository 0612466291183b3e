package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Own profile: alice opens her profile editor (as Settings does), taps her name, types a new one and accepts; the stand-in's profile holds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileTest {

    @Test
    public void nameEditedAndSaved() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.open(new Intent(host.app, EditMyProfileActivity.class));
            host.click(R.id.sectionName);
            host.waitFor(EditProfileValuesGenericActivity.class, 5000);
            host.type(R.id.textEditGeneric, "Alicia");
            host.menuItem(host.top(), Menu.FIRST);
            for (int i = 0; i < 50 && !"Alicia".equals(host.backend.profileField("alice@example.com", "name")); i++) {
                host.pump(200);
            }
            assertEquals("Alicia", host.backend.profileField("alice@example.com", "name"));
        }
    }
}
