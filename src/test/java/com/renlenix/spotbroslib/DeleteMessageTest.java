package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.ChatMessageStore;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** alice holds her sent message in the chat with bob and deletes it (the message menu): the stand-in deletes it and the chat no longer shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeleteMessageTest {

    @Test
    public void deleteSentMessage() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            Intent intent = new Intent(host.app, ChatActivity.class);
            intent.putExtra("sbcode", host.backend.sbcodeOf("bob@example.com"));
            intent.putExtra("chatType", "C");
            ChatActivity chat = (ChatActivity) host.open(intent);
            host.type(R.id.txtMessage, "hello bob");
            host.click(R.id.imageViewSend);
            RecyclerView rows = chat.findViewById(R.id.messagesListView);
            ChatMessageStore store = (ChatMessageStore) rows.getAdapter();
            for (int i = 0; i < 50 && (store.getItemCount() == 0 || store.getItemAt(0).getMessageId() == null); i++) host.pump(200);
            Host.touchable(host.row(rows, "hello bob"), R.id.messagesListView).performLongClick();
            host.pump(300);
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.delete_forward));
            for (int i = 0; i < 50 && host.backend.deletedBy("alice@example.com").isEmpty(); i++) host.pump(200);
            assertEquals(Collections.singletonList("hello bob"), host.backend.deletedBy("alice@example.com"));
            host.pump(1000);
            assertFalse("the chat no longer shows it", ChatTest.rowsShow(rows, "hello bob"));
        }
    }
}
