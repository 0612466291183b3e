package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Chat list: after alice sends bob a text, the main screen's chat list (ChatsFragmentV2) holds the
 * conversation, and its row opens the chat with bob showing the text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatListTest {

    @Test
    public void sentChatShowsInChatList() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            String bob = host.backend.sbcodeOf("bob@example.com");
            Intent intent = new Intent(host.app, ChatActivity.class);
            intent.putExtra("sbcode", bob);
            intent.putExtra("chatType", "C");
            host.open(intent);
            host.waitFor(ChatActivity.class, 5000);
            host.type(R.id.txtMessage, "hello bob");
            host.click(R.id.imageViewSend);
            host.pump(2000);
            // back to the main screen from the launcher
            host.open(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 10000);
            host.pump(2000);
            RecyclerView chats = main.findViewById(R.id.rvChatsFragment);
            assertEquals("chats in the list", 1, chats.getAdapter().getItemCount());
            // the user taps the row
            host.tap(host.row(chats, "Bob"));
            host.pump(1000);
            ChatActivity chat = host.waitFor(ChatActivity.class, 5000);
            assertEquals(bob, chat.getIntent().getStringExtra("sbcode"));
            assertTrue("the chat shows the sent text", ChatTest.rowsShow(chat.findViewById(R.id.messagesListView), "hello bob"));
        }
    }
}
