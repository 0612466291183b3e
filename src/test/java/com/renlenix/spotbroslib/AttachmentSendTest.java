package com.renlenix.spotbroslib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * alice attaches a picture in her chat with bob (the chooser's result): uploaded, registered and
 * sent; the stand-in holds it for bob, and her chat keeps its row. A picture from the chat's camera
 * button reaches bob the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MailTest.Lens.class)
public class AttachmentSendTest {

    @Test
    public void sendPicture() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            ChatActivity chat = ChatTest.openChat(host, "Bob");
            File png = new File(host.app.getExternalCacheDir(), "picture.png");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Host.touchable(chat.findViewById(R.id.imageViewAttachment), R.id.imageViewAttachment).performClick();
            Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
            shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            long end = System.currentTimeMillis() + 40000;
            while (host.backend.attachmentsFor("bob@example.com").isEmpty() && System.currentTimeMillis() < end) {
                host.pump(200);
            }
            List<Map.Entry<String, byte[]>> attachments = host.backend.attachmentsFor("bob@example.com");
            assertEquals(1, attachments.size());
            assertEquals("image/png", attachments.get(0).getKey());
            assertArrayEquals(Files.readAllBytes(png.toPath()), attachments.get(0).getValue());
            // the chat opened again from the launcher's chats tab (a reload from what is stored) still shows the picture's row
            host.open(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
            host.tap(host.row(host.waitFor(MainActivityV2.class, 10000).findViewById(R.id.rvChatsFragment), "Bob"));
            ChatActivity again = host.waitFor(ChatActivity.class, 5000);
            RecyclerView rows = again.findViewById(R.id.messagesListView);
            String picture = again.getString(R.string.picture_message_text);
            for (int i = 0; i < 50 && !ChatTest.rowsShow(rows, picture); i++) host.pump(200);
            assertTrue(ChatTest.rowsShow(rows, picture));
            // the chat's camera button: the camera's picture goes through the chat's attachment send
            MailTest.takePicture(host, again.findViewById(R.id.imageViewCamera));
            host.waitFor(ChatActivity.class, 5000);
            end = System.currentTimeMillis() + 40000;
            while (host.backend.attachmentsFor("bob@example.com").size() < 2 && System.currentTimeMillis() < end) {
                host.pump(200);
            }
            attachments = host.backend.attachmentsFor("bob@example.com");
            assertEquals(2, attachments.size());
            assertEquals("image/jpeg", attachments.get(1).getKey());
        }
    }
}
