package com.renlenix.spotbroslib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * alice holds the mic button in her chat with bob and lets go: the voice note is uploaded and sent.
 * Robolectric's MediaRecorder writes nothing, so a generated sound (WAV) is written into the
 * recording's file while the button is held.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceNoteTest {

    @Test
    public void sendVoiceNote() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ChatActivity chat = ChatTest.openChat(host, "Bob");
            View mic = Host.touchable(chat.findViewById(R.id.imageViewAudio), R.id.imageViewAudio);
            mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            host.pump(300);
            File[] recordings = chat.getCacheDir().listFiles((dir, name) -> name.startsWith("voice"));
            assertEquals("recording started", 1, recordings.length);
            byte[] sound = wav();
            Files.write(recordings[0].toPath(), sound);
            mic.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
            long end = System.currentTimeMillis() + 20000;
            while (host.backend.attachmentsFor("bob@example.com").isEmpty() && System.currentTimeMillis() < end) {
                host.pump(200);
            }
            List<Map.Entry<String, byte[]>> attachments = host.backend.attachmentsFor("bob@example.com");
            assertEquals(1, attachments.size());
            assertArrayEquals(sound, attachments.get(0).getValue());
            // the chat opened again (a reload from what is stored) still shows the voice note's row
            RecyclerView rows = ((ChatActivity) host.open(chat.getIntent())).findViewById(R.id.messagesListView);
            for (int i = 0; i < 50 && !ChatTest.rowsShow(rows, chat.getString(R.string.audio_message_text)); i++) host.pump(200);
            assertTrue(ChatTest.rowsShow(rows, chat.getString(R.string.audio_message_text)));
        }
    }

    /** Half a second of a 440 Hz tone as 8 kHz 16-bit mono PCM WAV. */
    private static byte[] wav() {
        int samples = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / 8000) * 8000));
        return b.array();
    }
}
