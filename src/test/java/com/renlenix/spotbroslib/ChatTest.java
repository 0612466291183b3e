package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.database.repositories.ConversationRepository;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 1:1 chat: bob's message waits unread until alice opens the chat with him; she types a text and
 * sends it, the stand-in stores it for bob and her chat shows it. The chat's options menu searches
 * its messages: the text found shows in bold. Bob's next messages scroll the chat down to them
 * unless alice has scrolled up to older ones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    @Test
    public void sendTextToContact() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            String bob = host.backend.sbcodeOf("bob@example.com");
            host.backend.sendText("bob@example.com", "alice@example.com", "see you at noon");
            ConversationRepository chats = new ConversationRepository(host.app);
            for (int i = 0; i < 50 && chats.getConversationUnreadNotOwnMessages(bob) == 0; i++) {
                host.pump(100);
            }
            assertEquals("bob's message waits unread", 1, chats.getConversationUnreadNotOwnMessages(bob));
            // the chat opened from bob's row in the chats tab
            RecyclerView list = host.waitFor(MainActivityV2.class, 100).findViewById(R.id.rvChatsFragment);
            for (int i = 0; i < 50 && !Host.shows(list, "Bob"); i++) host.pump(200);
            host.tap(host.row(list, "Bob"));
            ChatActivity chat = host.waitFor(ChatActivity.class, 5000);
            for (int i = 0; i < 20 && chats.getConversationUnreadNotOwnMessages(bob) != 0; i++) {
                host.pump(100);
            }
            assertEquals("entering the chat reads it", 0, chats.getConversationUnreadNotOwnMessages(bob));
            host.type(R.id.txtMessage, "hello bob");
            host.click(R.id.imageViewSend);
            long end = System.currentTimeMillis() + 10000;
            while (host.backend.messagesFor("bob@example.com").isEmpty() && System.currentTimeMillis() < end) {
                host.pump(200);
            }
            assertEquals(Collections.singletonList("hello bob"), host.backend.messagesFor("bob@example.com"));
            RecyclerView messages = host.top().findViewById(R.id.messagesListView);
            assertTrue("chat shows the sent text", rowsShow(messages, "hello bob"));

            // the chat's search (its options menu) finds bob's message and shows the text found in bold
            host.menuItem(chat, R.id.chatSearchMessages);
            host.type(R.id.etSearchMessages, "noon");
            host.pump(300);
            TextView found = host.row(messages, "see you at noon").findViewById(R.id.messageTextView);
            Host.screenshot(chat);
            StyleSpan[] bold = ((Spanned) found.getText()).getSpans(0, found.length(), StyleSpan.class);
            assertEquals("the text found is bold", "noon", found.getText().subSequence(
                    ((Spanned) found.getText()).getSpanStart(bold[0]), ((Spanned) found.getText()).getSpanEnd(bold[0])).toString());

            // bob writes on: the list follows him while alice is at the newest message, not while she reads older ones
            int shown = messages.getAdapter().getItemCount();
            for (int i = 0; i < 12; i++) host.backend.sendText("bob@example.com", "alice@example.com", "line " + i);
            for (int i = 0; i < 50 && messages.getAdapter().getItemCount() < shown + 12; i++) host.pump(200);
            host.pump(300);
            assertTrue("the list follows to the newest message", !messages.canScrollVertically(1));
            messages.scrollToPosition(0);
            host.pump(300);
            host.backend.sendText("bob@example.com", "alice@example.com", "still there?");
            for (int i = 0; i < 50 && messages.getAdapter().getItemCount() < shown + 13; i++) host.pump(200);
            host.pump(300);
            assertTrue("the list stays at the older messages", messages.canScrollVertically(1));
        }
    }

    /** Opens the chat with a contact as a user does: the chats tab's new-chat button, the contact's row in the agenda. */
    static ChatActivity openChat(Host host, String name) throws Exception {
        host.click(R.id.fabChatFragment);
        RecyclerView contacts = host.waitFor(AgendaActivity.class, 5000).findViewById(R.id.rvUsersAgenda);
        for (int i = 0; i < 50 && !Host.shows(contacts, name); i++) host.pump(200);
        host.tap(host.row(contacts, name));
        return host.waitFor(ChatActivity.class, 10000);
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
