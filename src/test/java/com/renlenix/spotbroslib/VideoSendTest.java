package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.mime.MediaStorage;
import com.renlenix.utils.HashUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** alice attaches a video in her chat with bob (the chooser's result): prepared, uploaded and sent; the stand-in holds it as a video for bob. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSendTest {

    @Test
    public void sendVideo() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            ChatActivity chat = ChatTest.openChat(host, "Bob");
            // an MP4's ftyp box; its frame (no decoder here) is given to the retriever under the app's copy of it
            File mp4 = new File(host.app.getExternalCacheDir(), "clip.mp4");
            Files.write(mp4.toPath(), ByteBuffer.allocate(24).putInt(24).put("ftypisom".getBytes()).putInt(512).put("isommp41".getBytes()).array());
            String copy = MediaStorage.getVideosFolder() + "/" + MediaStorage.getHashedName(MediaStorage.getHashedPath(HashUtils.hashFileContent(mp4.getPath()))) + ".mp4";
            ShadowMediaMetadataRetriever.addFrame(copy, 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
            Host.touchable(chat.findViewById(R.id.imageViewAttachment), R.id.imageViewAttachment).performClick();
            Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
            shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mp4)));
            for (int i = 0; i < 100 && host.backend.attachmentsFor("bob@example.com").isEmpty(); i++) host.pump(200);
            List<Map.Entry<String, byte[]>> attachments = host.backend.attachmentsFor("bob@example.com");
            assertEquals(1, attachments.size());
            assertEquals("video/mp4", attachments.get(0).getKey());
            // a video with no frame to show goes on as a file once, not back to the video preparation again and again
            File bare = new File(host.app.getExternalCacheDir(), "bare.mp4");
            Files.write(bare.toPath(), ByteBuffer.allocate(24).putInt(24).put("ftypisom".getBytes()).putInt(1).put("isommp41".getBytes()).array());
            Host.touchable(chat.findViewById(R.id.imageViewAttachment), R.id.imageViewAttachment).performClick();
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bare)));
            host.pump(5000);
            int shown = ShadowDialog.getShownDialogs().size();
            host.pump(3000);
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        }
    }
}
