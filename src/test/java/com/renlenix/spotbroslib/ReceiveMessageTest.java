package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A message bob sends while alice is logged in shows in her chat list, and its row opens the chat showing it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiveMessageTest {

    @Test
    public void receivedMessageShows() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.pump(1000);
            host.backend.sendText("bob@example.com", "alice@example.com", "hi alice");
            host.pump(3000);
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 100);
            RecyclerView chats = main.findViewById(R.id.rvChatsFragment);
            assertEquals("chats in the list", 1, chats.getAdapter().getItemCount());
            host.tap(host.row(chats, "Bob"));
            host.pump(1000);
            ChatActivity chat = host.waitFor(ChatActivity.class, 5000);
            assertEquals(host.backend.sbcodeOf("bob@example.com"), chat.getIntent().getStringExtra("sbcode"));
            assertTrue("the chat shows the received text", ChatTest.rowsShow(chat.findViewById(R.id.messagesListView), "hi alice"));
        }
    }
}
