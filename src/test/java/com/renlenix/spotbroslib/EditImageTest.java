package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.renlenix.spotbroslib.editImages.EditImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The picture editor (as the mail editor opens it for a captured picture): an emoji added, the edited picture returned as a new file;
 * opened again and left with its back button, the picture stays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageTest {

    @Test
    public void editPicture() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            File png = new File(host.app.getExternalCacheDir(), "captured.png");
            Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GREEN);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            host.open(new Intent(host.app, EditImageActivity.class).putExtra("PATH", png.getPath()));
            EditImageActivity editor = host.waitFor(EditImageActivity.class, 5000);
            host.tap(host.row(editor.findViewById(R.id.rvConstraintTools), editor.getString(R.string.emoji)));
            host.tap(host.row(ShadowDialog.getLatestDialog().findViewById(R.id.rvEmoji), "\uD83D\uDE00"));
            host.click(R.id.btnSend);
            long end = System.currentTimeMillis() + 10000;
            while (!editor.isFinishing() && System.currentTimeMillis() < end) {
                host.pump(200);
            }
            assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
            String edited = shadowOf(editor).getResultIntent().getStringExtra("PATH");
            assertNotEquals(png.getPath(), edited);
            assertNotNull("the edited picture", BitmapFactory.decodeFile(edited));

            host.open(new Intent(host.app, EditImageActivity.class).putExtra("PATH", png.getPath()));
            EditImageActivity again = host.waitFor(EditImageActivity.class, 5000);
            host.click(R.id.btnBackpressed);
            for (int i = 0; i < 25 && !again.isFinishing(); i++) host.pump(200);
            assertTrue("the editor closed", again.isFinishing());
            assertTrue("the picture left unedited is still there", png.exists());
        }
    }
}
