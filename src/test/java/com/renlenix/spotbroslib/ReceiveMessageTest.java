package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.messaging.RemoteMessage;
import com.renlenix.application.FCMHandler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * With alice logged in and the app in the background, bob's comment on her message posts its
 * notification. Then, the device off line (with a push token it does not reconnect on its own),
 * bob's message waits at the backend until its push reaches FCMHandler, which reconnects: the
 * message arrives and posts its notification. Carol's message then posts one summing both chats
 * and the comment up; back on the main screen both chats show in her chat list, and bob's row
 * opens the chat showing his message.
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
            // bob comments on a message alice sent him (from another device): the comment's notification
            host.backend.sendText("alice@example.com", "bob@example.com", "plans for today");
            host.backend.comment("bob@example.com", "plans for today", "sounds good");
            for (int i = 0; i < 50 && !notified(host.app, "sounds good"); i++) {
                host.pump(100);
            }
            assertTrue("a notification shows bob's comment", notified(host.app, "sounds good")
                    && notified(host.app, host.app.getString(R.string.new_comment_from_title, "")));
            // the device with a push token goes off line and on line again: it waits for a push
            FCMHandler push = Robolectric.buildService(FCMHandler.class).create().get();
            push.onNewToken("alice-device");
            host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
            host.pump(1000);
            host.backend.sendText("bob@example.com", "alice@example.com", "hi alice");
            host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            host.pump(1000);
            assertTrue("off line, no notification yet", !notified(host.app, "hi alice"));
            push.onMessageReceived(new RemoteMessage.Builder("push").addData("sbcode", host.backend.sbcodeOf("bob@example.com"))
                    .addData("alert", "hi alice").addData("uniqueId", "push-1").build());
            for (int i = 0; i < 50 && !notified(host.app, "hi alice"); i++) {
                host.pump(100);
            }
            assertTrue("a notification shows bob's message", notified(host.app, "hi alice"));
            // a second chat's message: the notification sums both up, with the comment
            host.backend.sendText("carol@example.com", "alice@example.com", "hi from carol");
            String summary = host.app.getString(R.string.text_notification_grouped_messages_and_comments, 2, 2, 1);
            for (int i = 0; i < 50 && !notified(host.app, summary); i++) {
                host.pump(100);
            }
            assertTrue("a notification sums up two messages in two chats and a comment", notified(host.app, summary));
            // bob's next message: the summary counts it
            host.backend.sendText("bob@example.com", "alice@example.com", "still there?");
            String more = host.app.getString(R.string.text_notification_grouped_messages_and_comments, 3, 2, 1);
            for (int i = 0; i < 50 && !notified(host.app, more); i++) {
                host.pump(100);
            }
            assertTrue("the summary counts three messages", notified(host.app, more));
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
