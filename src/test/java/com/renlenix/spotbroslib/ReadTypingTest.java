package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Read report: alice opens her chat with bob, which reports it read (MarkChatAsOpen); the stand-in records alice's read report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadTypingTest {

    @Test
    public void openingTheChatReportsRead() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.backend.sendText("bob@example.com", "alice@example.com", "are you there");
            host.pump(1000);
            Intent intent = new Intent(host.app, ChatActivity.class);
            intent.putExtra("sbcode", host.backend.sbcodeOf("bob@example.com"));
            intent.putExtra("chatType", "C");
            host.open(intent);
            for (int i = 0; i < 50 && !host.backend.readChat("alice@example.com", "bob@example.com"); i++) host.pump(200);
            assertTrue("alice's read report", host.backend.readChat("alice@example.com", "bob@example.com"));
        }
    }
}
