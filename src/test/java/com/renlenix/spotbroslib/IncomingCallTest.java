package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;

import app.call.CallManager;

import org.jitsi.meet.sdk.JitsiMeetView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Incoming call: bob rings alice, who declines; the call ends and its screen goes. Bob rings again; her incoming-call notification opens the call screen, she answers (the stand-in
 * records the answer), fetches the call's room and joins it; with bob in the room her call screen connects.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomingCallTest {

    @Test
    public void incomingCallAnswered() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            // she declines a first ring (the red button): the call ends for bob, her call screen goes and the audio is normal again
            host.backend.ring("bob@example.com", "alice@example.com");
            NewCallActivity declined = incomingScreen(host);
            host.click(R.id.hangupCallImageView);
            for (int i = 0; i < 50 && (!"ENDED".equals(host.backend.lastCallStatus("bob@example.com")) || host.top() == declined); i++) {
                host.pump(200);
            }
            assertEquals("ENDED", host.backend.lastCallStatus("bob@example.com"));
            assertTrue("the declined call's screen is gone", host.top() instanceof MainActivityV2);
            assertEquals(AudioManager.MODE_NORMAL, host.app.getSystemService(AudioManager.class).getMode());
            // the next ring is taken
            String room = host.backend.ring("bob@example.com", "alice@example.com");
            JitsiMeetView.joinFromOtherDevice(room, "Bob"); // bob's app waits in the call's room
            NewCallActivity call = incomingScreen(host);
            host.click(R.id.acceptAudioCallImageView);
            for (int i = 0; i < 50 && call.getCallDurationMillis() == 0; i++) {
                host.pump(200);
            }
            assertEquals("alice answered (MeetAnswer)", "ACTIVE", host.backend.lastCallStatus("bob@example.com"));
            assertNull("connected: the calling layout is gone", call.findViewById(R.id.callStatusTextView));
            Host.screenshot(call);
            assertTrue("the conference names bob", Host.shows(call.getWindow().getDecorView(), "Bob"));
        }
    }

    /** The call screen that the incoming-call notification's full-screen intent opens (the main screen hands it on). */
    private static NewCallActivity incomingScreen(Host host) throws Exception {
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            host.pump(200);
        }
        // a push's ring looks the call up on the session's channel (FCMHandler -> CallManager.fetchPhoneCall)
        String callId = shadowOf(shadowOf(notifications).getAllNotifications().get(0).fullScreenIntent).getSavedIntent()
                .getStringExtra("intent.extra.CALL_ID");
        assertNotNull("the call fetched on the session's channel", CallManager.fetchPhoneCall(callId));
        shadowOf(notifications).getAllNotifications().get(0).fullScreenIntent.send();
        return host.waitFor(NewCallActivity.class, 5000);
    }
}
