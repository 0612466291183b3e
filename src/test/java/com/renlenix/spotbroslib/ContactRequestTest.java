package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Contact requests: erin asked alice before her session and dave asks her during it, with the app
 * in the background (its notification shows, and bob's message's after it still offers the quick
 * reply); the main screen's requests badge counts both, the
 * requests screen lists them, alice removes dave's and accepts erin's there (the stand-in keeps
 * neither): erin and alice list each other and a notification shows the new contact; back on the
 * main screen, its badges are counted again: the newsfeed badge counts the new contact, the
 * requests badge none. Then
 * alice, on her agenda, searches carol by e-mail (new contact, by e-mail), gets carol's profile and
 * sends her a contact request, which the stand-in keeps for carol.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactRequestTest {

    @Test
    public void requestReachesBackend() throws Exception {
        try (Host host = Host.start()) {
            host.backend.requestContact("erin@example.com", "alice@example.com");
            host.logIn("alice@example.com", "alice-pass");
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 100);
            host.pump(1000);
            Instrumentation device = InstrumentationRegistry.getInstrumentation();
            device.callActivityOnPause(main);
            device.callActivityOnStop(main);
            host.backend.requestContact("dave@example.com", "alice@example.com");
            for (int i = 0; i < 50 && !ReceiveMessageTest.notified(host.app, "Dave Dunn"); i++) {
                host.pump(100);
            }
            assertTrue("a notification shows dave's request", ReceiveMessageTest.notified(host.app, "Dave Dunn"));
            // bob's message after it: its notification still offers the quick reply
            host.backend.sendText("bob@example.com", "alice@example.com", "hi alice");
            for (int i = 0; i < 50 && !ReceiveMessageTest.notified(host.app, "hi alice"); i++) {
                host.pump(100);
            }
            Notification bobs = null;
            for (Notification n : shadowOf(host.app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("hi alice")) bobs = n;
            }
            assertTrue("bob's message offers a quick reply", bobs != null && bobs.actions != null
                    && bobs.actions.length > 0 && bobs.actions[0].getRemoteInputs() != null);
            device.callActivityOnRestart(main);
            device.callActivityOnStart(main);
            device.callActivityOnResume(main);
            for (int i = 0; i < 50 && !badge(main, R.id.btn_friend_requests, R.id.badge_counter).equals("2"); i++) {
                host.pump(100);
            }
            assertEquals("the requests badge counts both", "2", badge(main, R.id.btn_friend_requests, R.id.badge_counter));
            host.pump(300);
            host.tap(shadowOf(main).getOptionsMenu().findItem(R.id.btn_friend_requests).getActionView().findViewById(R.id.request_invitation));
            RequestActivity requests = host.waitFor(RequestActivity.class, 5000);
            RecyclerView rows = requests.findViewById(R.id.rvRequest);
            // the requests screen lists both: alice removes dave's and accepts erin's
            host.tap(host.row(rows, "Dave Dunn").findViewById(R.id.removeNotificationButton));
            View erin = host.row(rows, "Erin Ellis");
            Host.touchable(erin.findViewById(R.id.acceptNotificationButton), R.id.acceptNotificationButton).performClick();
            for (int i = 0; i < 50 && !host.backend.areContacts("erin@example.com", "alice@example.com"); i++) {
                host.pump(200);
            }
            assertTrue("erin lists alice", host.backend.areContacts("erin@example.com", "alice@example.com"));
            assertTrue("alice lists erin", host.backend.areContacts("alice@example.com", "erin@example.com"));
            for (int i = 0; i < 50 && host.backend.keptNotifications("alice@example.com") > 0; i++) {
                host.pump(100);
            }
            assertEquals("both requests answered at the stand-in", 0, host.backend.keptNotifications("alice@example.com"));
            // the new contact comes in (newsfeed, notification) while the requests screen still shows
            for (int i = 0; i < 50 && !ReceiveMessageTest.notified(host.app, host.app.getString(R.string.notif_new_contact)); i++) {
                host.pump(100);
            }
            assertTrue("a notification shows the new contact", ReceiveMessageTest.notified(host.app, host.app.getString(R.string.notif_new_contact)));
            host.click(R.id.ib_backpressed); // back on the main screen, which resumes: its badges are counted again
            for (int i = 0; i < 50 && !badge(main, R.id.btn_notifications, R.id.badge_counter_newsfeed).equals("1"); i++) {
                host.pump(100);
            }
            assertEquals("the newsfeed badge counts erin's new contact", "1", badge(main, R.id.btn_notifications, R.id.badge_counter_newsfeed));
            assertEquals("the requests badge, recounted on return, counts none", "0", badge(main, R.id.btn_friend_requests, R.id.badge_counter));
            assertEquals("and shows none", View.GONE, shadowOf(main).getOptionsMenu().findItem(R.id.btn_friend_requests)
                    .getActionView().findViewById(R.id.chatNumMessagesCarView).getVisibility());

            // the device is on line (the search checks it before asking the backend)
            ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
            host.tap(main.findViewById(R.id.fabChatFragment));
            AgendaActivity agenda = host.waitFor(AgendaActivity.class, 5000);
            for (int i = 0; i < 50 && !ChatTest.rowsShow(agenda.findViewById(R.id.rvUsersAgenda), "Erin"); i++) {
                host.pump(200);
            }
            assertTrue("alice's agenda lists erin", ChatTest.rowsShow(agenda.findViewById(R.id.rvUsersAgenda), "Erin"));
            host.click(R.id.addNewUser);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.boxByEmail));
            Dialog search = ShadowDialog.getLatestDialog();
            ((EditText) Host.touchable(search.findViewById(R.id.editTextSearchGeneric), R.id.editTextSearchGeneric)).setText("carol@example.com");
            host.tap(search.findViewById(R.id.txtSearch));
            ProfileActivity profile = host.waitFor(ProfileActivity.class, 10000);
            TextView name = profile.findViewById(R.id.name);
            for (int i = 0; i < 50 && !name.getText().toString().contains("Carol"); i++) {
                host.pump(200);
            }
            assertTrue("carol's profile shown: " + name.getText(), name.getText().toString().contains("Carol"));
            host.click(R.id.send_request);
            for (int i = 0; i < 50 && !host.backend.contactRequested("alice@example.com", "carol@example.com"); i++) {
                host.pump(200);
            }
            assertTrue("carol has alice's request",
                    host.backend.contactRequested("alice@example.com", "carol@example.com"));
        }
    }

    /** The count a badge of the main screen's action bar shows. */
    private static String badge(MainActivityV2 main, int item, int counter) {
        return ((TextView) shadowOf(main).getOptionsMenu().findItem(item).getActionView().findViewById(counter)).getText().toString();
    }
}
