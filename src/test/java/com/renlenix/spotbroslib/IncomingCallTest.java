package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import app.call.CallManager;

import org.jitsi.meet.sdk.JitsiMeetView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Incoming call: bob rings alice; her incoming-call notification opens the call screen, she answers (the stand-in
 * records the answer), fetches the call's room and joins it; with bob in the room her call screen connects.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomingCallTest {

    @Test
    public void incomingCallAnswered() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            String room = host.backend.ring("bob@example.com", "alice@example.com");
            JitsiMeetView.joinFromOtherDevice(room, "Bob"); // bob's app waits in the call's room
            NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < 50 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
                host.pump(200);
            }
            // a push's ring looks the call up on the session's channel (FCMHandler -> CallManager.fetchPhoneCall)
            String callId = shadowOf(shadowOf(notifications).getAllNotifications().get(0).fullScreenIntent).getSavedIntent()
                    .getStringExtra("intent.extra.CALL_ID");
            assertNotNull("the call fetched on the session's channel", CallManager.fetchPhoneCall(callId));
            // the incoming-call notification's full-screen intent: the main screen hands it to the call screen
            shadowOf(notifications).getAllNotifications().get(0).fullScreenIntent.send();
            NewCallActivity call = host.waitFor(NewCallActivity.class, 5000);
            host.click(R.id.acceptAudioCallImageView);
            for (int i = 0; i < 50 && call.getCallDurationMillis() == 0; i++) {
                host.pump(200);
            }
            assertEquals("alice answered (MeetAnswer)", "ACTIVE", host.backend.lastCallStatus("bob@example.com"));
            assertNull("connected: the calling layout is gone", call.findViewById(R.id.callStatusTextView));
        }
    }
}
