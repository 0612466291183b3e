package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jitsi.meet.sdk.JitsiMeetView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * Call: alice calls bob from the call icon of his row in her agenda (the call screen names him) and hangs up while it rings:
 * the call is aborted. She calls again from his profile; bob answers (the stand-in relays it) and joins the room; alice's call
 * screen connects; she hangs up with the conference's hang-up button and the call ends for both. A third call she turns her video on
 * and bob answers, but she hangs up before he joins the room: the closed call screen polls the room no more and releases the camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallTest {

    @Test
    public void callAnsweredAndHungUp() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            host.click(R.id.fabChatFragment);
            RecyclerView agenda = host.waitFor(AgendaActivity.class, 5000).findViewById(R.id.rvUsersAgenda);
            for (int i = 0; i < 50 && !Host.shows(agenda, "Bob"); i++) {
                host.pump(200);
            }
            host.tap(host.row(agenda, "Bob").findViewById(R.id.ivCalls));
            NewCallActivity ringing = host.waitFor(NewCallActivity.class, 5000);
            assertEquals("the call screen names the callee", "Bob Baker", ((TextView) ringing.findViewById(R.id.contactNameTextView)).getText().toString());
            for (int i = 0; i < 50 && !"RINGING".equals(host.backend.lastCallStatus("bob@example.com")); i++) {
                host.pump(200);
            }
            host.click(R.id.hangupCallImageView); // she hangs up while it rings
            for (int i = 0; i < 50 && host.top() == ringing; i++) {
                host.pump(200);
            }
            assertEquals("the ringing call aborted", "ABORTED", host.backend.lastCallStatus("bob@example.com"));
            assertTrue("the ringing call's screen closed", ringing.isFinishing());
            Intent intent = new Intent(host.top(), ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXTRA_SBCODE, host.backend.sbcodeOf("bob@example.com"));
            ProfileActivity profile = (ProfileActivity) host.open(intent);
            TextView name = profile.findViewById(R.id.name);
            for (int i = 0; i < 50 && !name.getText().toString().contains("Bob"); i++) {
                host.pump(200);
            }
            host.click(R.id.call_contact);
            NewCallActivity call = host.waitFor(NewCallActivity.class, 5000);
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
            assertTrue("the conference names bob", Host.shows(call.getWindow().getDecorView(), "Bob"));
            host.tap(button(call.getWindow().getDecorView(), "Hang up"));
            for (int i = 0; i < 50 && !call.isFinishing(); i++) {
                host.pump(200);
            }
            assertTrue("the call screen closed", call.isFinishing());
            assertEquals("ENDED", host.backend.lastCallStatus("bob@example.com"));
            host.click(R.id.call_contact); // a third call: bob answers, but she hangs up before he joins the room
            NewCallActivity unjoined = host.waitFor(NewCallActivity.class, 5000);
            shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
            ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
            host.click(R.id.muteVideoCallFrameLayout); // she turns her video on; its preview's surface comes up as on a device
            TextureView preview = unjoined.findViewById(R.id.previewCameraNewCall);
            preview.setSurfaceTexture(new SurfaceTexture(0));
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(preview.getSurfaceTexture(), preview.getWidth(), preview.getHeight());
            for (int i = 0; i < 50 && host.backend.answerCall("bob@example.com") == null; i++) {
                host.pump(200);
            }
            host.pump(1500);
            host.click(R.id.hangupCallImageView);
            for (int i = 0; i < 50 && host.top() == unjoined; i++) {
                host.pump(200);
            }
            host.pump(2500);
            assertFalse("the closed screen polls no more", posts(unjoined));
            assertTrue("her camera is released", shadowOf((Camera) ReflectionHelpers.getField(unjoined, "camera")).isReleased());
        }
    }

    /** Whether any handler of the (closed) call screen still holds a post. */
    private static boolean posts(NewCallActivity screen) {
        for (String handler : new String[] {"mainHandler", "participantsHandler", "timeoutHandler"}) {
            if (ReflectionHelpers.<Boolean>callInstanceMethod(ReflectionHelpers.getField(screen, handler), "hasMessagesOrCallbacks")) {
                return true;
            }
        }
        return false;
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
