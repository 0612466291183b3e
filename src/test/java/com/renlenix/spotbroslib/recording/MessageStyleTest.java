package com.renlenix.spotbroslib.recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Voice notes handed to MessageStyle end up in its audio cache and are reported ready to play. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageStyleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<MessageStyle.AudioInfo> ready = new ArrayList<>();
    private final MessageStyle.Listener listener = ready::add;

    @Test
    public void recordedVoiceNoteIsCachedAndReportedReady() throws Exception {
        File note = voiceNote(tmp.newFile("note.wav"), 8000);
        MessageStyle style = MessageStyle.initialize(tmp.newFolder("audio").getPath(), 250);

        style.handleAudio(new MessageStyle.AudioParams("md5-note", note.toURI().toString(), 1f, null, 0), listener);
        waitFor(1);

        MessageStyle.AudioInfo info = ready.get(0);
        assertEquals("md5-note", info.getAudioKey());
        assertArrayEquals(Files.readAllBytes(note.toPath()), Files.readAllBytes(new File(info.getFilePath()).toPath()));

        // A second request for the same note is answered from the cache at once.
        assertTrue(note.delete());
        style.handleAudio(new MessageStyle.AudioParams("md5-note", note.toURI().toString(), 1f, null, 0), listener);
        assertEquals(2, ready.size());
        assertEquals(info.getFilePath(), ready.get(1).getFilePath());
    }

    @Test
    public void failedFetchIsNotReportedAndCanBeRetried() throws Exception {
        File note = new File(tmp.getRoot(), "later.wav");
        MessageStyle style = MessageStyle.initialize(tmp.newFolder("audio2").getPath(), 250);

        style.handleAudio(new MessageStyle.AudioParams("md5-later", note.getPath(), 1f, null, 0), listener);
        waitIdle(300);
        assertTrue(ready.isEmpty());

        voiceNote(note, 4000);
        style.handleAudio(new MessageStyle.AudioParams("md5-later", note.getPath(), 1f, null, 0), listener);
        waitFor(1);
        assertNotNull(ready.get(0).getFilePath());
        assertEquals(note.length(), new File(ready.get(0).getFilePath()).length());
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 250 && ready.size() < count; i++) waitIdle(20);
        assertEquals(count, ready.size());
    }

    private static void waitIdle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A mono 16-bit PCM WAV holding a 440 Hz tone, as the recorder would leave it.
    private static File voiceNote(File file, int samples) throws IOException {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int i = 0; i < samples; i++) {
            short s = (short) (Math.sin(2 * Math.PI * 440 * i / 8000.0) * 12000);
            pcm.write(s & 0xff);
            pcm.write((s >> 8) & 0xff);
        }
        byte[] data = pcm.toByteArray();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + data.length));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data.length));
            out.write(data);
        }
        return file;
    }
}
