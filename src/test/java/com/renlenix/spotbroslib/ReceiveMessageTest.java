package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A message bob sends while alice is logged in, with the app in the background, posts its
 * notification, and carol's message then a notification summing both chats up; back on the main
 * screen both chats show in her chat list, and bob's row opens the chat showing his message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiveMessageTest {

    @Test
    public void receivedMessageShows() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.pump(1000);
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 100);
            Instrumentation device = InstrumentationRegistry.getInstrumentation();
            device.callActivityOnPause(main);
            device.callActivityOnStop(main);
            host.backend.sendText("bob@example.com", "alice@example.com", "hi alice");
            for (int i = 0; i < 50 && !notified(host.app, "hi alice"); i++) {
                host.pump(100);
            }
            assertTrue("a notification shows bob's message", notified(host.app, "hi alice"));
            // a second chat's message: the notification sums both up
            host.backend.sendText("carol@example.com", "alice@example.com", "hi from carol");
            String summary = host.app.getString(R.string.text_notification_grouped_messages, 2, 2);
            for (int i = 0; i < 50 && !notified(host.app, summary); i++) {
                host.pump(100);
            }
            assertTrue("a notification sums up two messages in two chats", notified(host.app, summary));
            device.callActivityOnRestart(main);
            device.callActivityOnStart(main);
            device.callActivityOnResume(main);
            host.pump(2000);
            RecyclerView chats = main.findViewById(R.id.rvChatsFragment);
            assertEquals("chats in the list", 2, chats.getAdapter().getItemCount());
            host.tap(host.row(chats, "Bob"));
            host.pump(1000);
            ChatActivity chat = host.waitFor(ChatActivity.class, 5000);
            assertEquals(host.backend.sbcodeOf("bob@example.com"), chat.getIntent().getStringExtra("sbcode"));
            assertTrue("the chat shows the received text", ChatTest.rowsShow(chat.findViewById(R.id.messagesListView), "hi alice"));
        }
    }

    /** Whether a notification the app posted shows this text (in its title or text). */
    static boolean notified(Application app, String text) {
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).contains(text)
                    || String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
