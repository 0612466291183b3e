package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 1:1 chat: alice opens the chat with bob, types a text and sends it; the stand-in stores it for bob and alice's chat shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    @Test
    public void sendTextToContact() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            // the chat as AppSessionManager.startChat / ProfileActivity open it
            Intent intent = new Intent(host.app, ChatActivity.class);
            intent.putExtra("sbcode", host.backend.sbcodeOf("bob@example.com"));
            intent.putExtra("chatType", "C");
            host.open(intent);
            host.waitFor(ChatActivity.class, 5000);
            host.type(R.id.txtMessage, "hello bob");
            host.click(R.id.imageViewSend);
            long end = System.currentTimeMillis() + 10000;
            while (host.backend.messagesFor("bob@example.com").isEmpty() && System.currentTimeMillis() < end) {
                host.pump(200);
            }
            assertEquals(Collections.singletonList("hello bob"), host.backend.messagesFor("bob@example.com"));
            RecyclerView messages = host.top().findViewById(R.id.messagesListView);
            assertTrue("chat shows the sent text", rowsShow(messages, "hello bob"));
        }
    }

    /** Whether a row of the list, as its adapter draws it, shows the text. */
    static boolean rowsShow(RecyclerView list, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (shows(row.itemView, text)) return true;
        }
        return false;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
