package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Incoming call: bob rings alice; her incoming-call notification opens the call screen, she answers and the stand-in records the answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomingCallTest {

    @Test
    public void incomingCallAnswered() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.backend.ring("bob@example.com", "alice@example.com");
            NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < 50 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
                host.pump(200);
            }
            // the incoming-call notification's full-screen intent: the main screen hands it to the call screen
            shadowOf(notifications).getAllNotifications().get(0).fullScreenIntent.send();
            NewCallActivity call = host.waitFor(NewCallActivity.class, 5000);
            host.click(R.id.acceptAudioCallImageView);
            for (int i = 0; i < 50 && !"ACTIVE".equals(host.backend.lastCallStatus("bob@example.com")); i++) {
                host.pump(200);
            }
            assertEquals("alice answered (MeetAnswer)", "ACTIVE", host.backend.lastCallStatus("bob@example.com"));
        }
    }
}
