package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.jitsi.meet.sdk.JitsiMeetView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Call: alice calls bob from his profile (the call screen names him); bob answers (the stand-in relays it) and joins the room;
 * alice's call screen connects; she hangs up from the ongoing-call notification and the call ends for both.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallTest {

    @Test
    public void callAnsweredAndHungUp() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            Intent intent = new Intent(host.top(), ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXTRA_SBCODE, host.backend.sbcodeOf("bob@example.com"));
            ProfileActivity profile = (ProfileActivity) host.open(intent);
            TextView name = profile.findViewById(R.id.name);
            for (int i = 0; i < 50 && !name.getText().toString().contains("Bob"); i++) {
                host.pump(200);
            }
            host.click(R.id.call_contact);
            NewCallActivity call = host.waitFor(NewCallActivity.class, 5000);
            assertEquals("the call screen names the callee", "Bob Baker", ((TextView) call.findViewById(R.id.contactNameTextView)).getText().toString());
            String room = null;
            for (int i = 0; i < 50 && room == null; i++) {
                host.pump(200);
                room = host.backend.answerCall("bob@example.com"); // bob's app answers ...
            }
            assertNotNull("the call rings for bob", room);
            JitsiMeetView.joinFromOtherDevice(room, "Bob"); // ... and joins the call's room
            for (int i = 0; i < 50 && call.getCallDurationMillis() == 0; i++) {
                host.pump(200);
            }
            Host.screenshot(call);
            assertNull("connected: the calling layout is gone", call.findViewById(R.id.callStatusTextView));
            assertEquals("IN_PROGRESS", host.backend.lastCallStatus("bob@example.com"));
            NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification ongoing = shadowOf(notifications).getAllNotifications().get(0);
            ongoing.actions[0].actionIntent.send();
            for (int i = 0; i < 50 && !call.isFinishing(); i++) {
                host.pump(200);
            }
            assertTrue("the call screen closed", call.isFinishing());
            assertEquals("ENDED", host.backend.lastCallStatus("bob@example.com"));
        }
    }
}
