package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

/** Profile: alice opens bob's profile, sees his name and (above the header's shade) his cyan picture, blocks him; the stand-in records the block; unblocking him keeps the profile open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileBlockTest {

    @Test
    public void profileShowsNameAndBlocks() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            Bitmap cyan = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            cyan.eraseColor(Color.CYAN);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            cyan.compress(Bitmap.CompressFormat.PNG, 100, png);
            host.backend.setProfilePicture("bob@example.com", png.toByteArray());
            Intent intent = new Intent(host.top(), ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXTRA_SBCODE, host.backend.sbcodeOf("bob@example.com"));
            ProfileActivity profile = (ProfileActivity) host.open(intent);
            TextView name = profile.findViewById(R.id.name);
            ImageView photo = profile.findViewById(R.id.thumbnailImageProfile);
            for (int i = 0; i < 50 && !(name.getText().toString().contains("Bob") && upperColour(photo) == Color.CYAN); i++) {
                host.pump(200);
            }
            Host.screenshot(profile);
            assertTrue("profile shows Bob, shown: " + name.getText(), name.getText().toString().contains("Bob"));
            assertEquals("the header's upper part shows bob's picture", Integer.toHexString(Color.CYAN), Integer.toHexString(upperColour(photo)));
            host.click(R.id.lock_contact);
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            for (int i = 0; i < 50 && !host.backend.blocks("alice@example.com", "bob@example.com"); i++) {
                host.pump(200);
            }
            assertTrue("alice blocks bob", host.backend.blocks("alice@example.com", "bob@example.com"));
            host.click(R.id.unlock_contact); // she unblocks him: the profile stays open, offering the block again
            for (int i = 0; i < 50 && host.backend.blocks("alice@example.com", "bob@example.com"); i++) {
                host.pump(200);
            }
            host.pump(500);
            assertTrue("the profile stays open", host.top() == profile && profile.findViewById(R.id.lock_contact).isShown());
        }
    }

    /** The header photo as drawn (its foreground included), a quarter down its middle. */
    private static int upperColour(ImageView photo) {
        Bitmap drawn = Bitmap.createBitmap(Math.max(1, photo.getWidth()), Math.max(1, photo.getHeight()), Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(drawn));
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 4);
    }
}
