package com.renlenix.spotbroslib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Another app shares a picture, then a text file (ACTION_SEND): alice (carol her contact) picks carol, then searches and picks bob in the contact picker (his tick stays), the chat opens with it attached and sends it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareInTest {

    @Test
    public void sharePictureToChat() throws Exception {
        try (Host host = Host.start()) {
            host.backend.requestContact("carol@example.com", "alice@example.com");
            host.backend.requestContact("alice@example.com", "carol@example.com");
            host.logIn("alice@example.com", "alice-pass");
            shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            File png = new File(host.app.getExternalCacheDir(), "shared.png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // the share as the system hands it to the app's share target
            shareToBob(host, new Intent(Intent.ACTION_SEND).setClass(host.app, ContactPickerActivity.class)
                    .setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png)));
            long end = System.currentTimeMillis() + 40000;
            while (host.backend.attachmentsFor("bob@example.com").isEmpty() && System.currentTimeMillis() < end) {
                host.pump(200);
            }
            List<Map.Entry<String, byte[]>> attachments = host.backend.attachmentsFor("bob@example.com");
            assertEquals(1, attachments.size());
            assertArrayEquals(Files.readAllBytes(png.toPath()), attachments.get(0).getValue());

            // a text file goes as a file (its name and the size limit handed to PrepareAndSendFile)
            File txt = new File(host.app.getExternalCacheDir(), "notes.txt");
            Files.write(txt.toPath(), "milk, eggs".getBytes());
            shareToBob(host, new Intent(Intent.ACTION_SEND).setClass(host.app, ContactPickerActivity.class)
                    .setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(txt)));
            end = System.currentTimeMillis() + 40000;
            while (host.backend.attachmentsFor("bob@example.com").size() < 2 && System.currentTimeMillis() < end) {
                host.pump(200);
            }
            attachments = host.backend.attachmentsFor("bob@example.com");
            assertEquals(2, attachments.size());
            assertEquals("text/plain", attachments.get(1).getKey());
            assertArrayEquals(Files.readAllBytes(txt.toPath()), attachments.get(1).getValue());
            RecyclerView rows = host.top().findViewById(R.id.messagesListView);
            for (int i = 0; i < 50 && !ChatTest.rowsShow(rows, "notes.txt"); i++) host.pump(200);
            assertTrue(ChatTest.rowsShow(rows, "notes.txt"));
        }
    }

    /** The share goes to the contact picker; alice picks carol, then bob after a search that hides her, and sends, and the chat opens with it. */
    private static void shareToBob(Host host, Intent share) throws Exception {
        host.open(share);
        host.waitFor(ContactPickerActivity.class, 5000);
        RecyclerView contacts = host.top().findViewById(R.id.rv_contact);
        host.tap(host.row(contacts, "Carol").findViewById(R.id.layoutItemContactPicker));
        host.type(R.id.searchEditText, "bob");
        host.tap(host.row(contacts, "Bob").findViewById(R.id.layoutItemContactPicker));
        assertTrue("bob's row shows his tick", host.row(contacts, "Bob").findViewById(R.id.contactSelected).isShown());
        host.click(R.id.ib_action);
        host.waitFor(ChatActivity.class, 10000);
    }
}
