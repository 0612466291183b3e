package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Profile: alice opens bob's profile, sees his name, blocks him; the stand-in records the block. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileBlockTest {

    @Test
    public void profileShowsNameAndBlocks() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            Intent intent = new Intent(host.top(), ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXTRA_SBCODE, host.backend.sbcodeOf("bob@example.com"));
            ProfileActivity profile = (ProfileActivity) host.open(intent);
            TextView name = profile.findViewById(R.id.name);
            for (int i = 0; i < 50 && !name.getText().toString().contains("Bob"); i++) {
                host.pump(200);
            }
            Host.screenshot(profile);
            assertTrue("profile shows Bob, shown: " + name.getText(), name.getText().toString().contains("Bob"));
            host.click(R.id.lock_contact);
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            for (int i = 0; i < 50 && !host.backend.blocks("alice@example.com", "bob@example.com"); i++) {
                host.pump(200);
            }
            assertTrue("alice blocks bob", host.backend.blocks("alice@example.com", "bob@example.com"));
        }
    }
}
