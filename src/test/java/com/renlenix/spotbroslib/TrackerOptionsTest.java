package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * A tracker's options in carol's agenda (its long press): its admins list carol (the stand-in's
 * tracker agenda), "manage groups" lists its group Fleet, whose row opens the group's profile,
 * "add to groups" joins it to Depot, the cross on Fleet takes it out of Fleet,
 * and "remove tracker" ends the contact, so the agenda no longer lists it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackerOptionsTest {

    @Test
    public void trackerOptionsFromAgenda() throws Exception {
        try (Host host = Host.start()) {
            String fleet = host.backend.createGroup("carol@example.com", "Fleet");
            host.backend.inviteToGroup("carol@example.com", fleet, "tracker@example.com");
            // the picker lists her chats in use: bob's word in each group makes them so
            for (String group : new String[] {fleet, host.backend.createGroup("carol@example.com", "Depot")}) {
                host.backend.inviteToGroup("carol@example.com", group, "bob@example.com");
                host.backend.sendText("bob@example.com", group, "hello");
            }
            host.logIn("carol@example.com", "carol-pass");
            // the device is online, as the removal asks before it sends
            ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // the group picker asks for it
            host.click(R.id.fabChatFragment);
            AgendaActivity agenda = host.waitFor(AgendaActivity.class, 5000);
            RecyclerView list = agenda.findViewById(R.id.rvUsersAgenda);

            // its admins: carol, whose row opens her profile
            host.row(list, "Van").performLongClick();
            host.pump(300);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.showManageAdmins));
            UserListActivity admins = host.waitFor(UserListActivity.class, 5000);
            host.tap(host.row(admins.findViewById(R.id.rvMembers), "Carol"));
            ProfileActivity profile = host.waitFor(ProfileActivity.class, 5000);
            assertEquals(host.backend.sbcodeOf("carol@example.com"), profile.getIntent().getStringExtra(ProfileActivity.EXTRA_SBCODE));
            profile.onBackPressed();
            admins.onBackPressed();
            host.pump(300);

            // its groups: Fleet, whose row opens the group's profile
            host.row(list, "Van").performLongClick();
            host.pump(300);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.showManageGroups));
            GroupListActivity groups = host.waitFor(GroupListActivity.class, 5000);
            host.tap(host.row(groups.findViewById(R.id.rvGroups), "Fleet"));
            profile = host.waitFor(ProfileActivity.class, 5000);
            assertEquals(fleet, profile.getIntent().getStringExtra(ProfileActivity.EXTRA_SBCODE));
            profile.onBackPressed();
            host.pump(300);

            // "Add to groups" lists her groups, Fleet marked as added; Depot picked joins the tracker to it
            RecyclerView groupList = groups.findViewById(R.id.rvGroups);
            host.tap(groups.findViewById(R.id.boxAddGroup));
            ContactPickerActivity picker = host.waitFor(ContactPickerActivity.class, 5000);
            RecyclerView picked = picker.findViewById(R.id.rv_contact);
            assertTrue("fleet marked", Host.shows(host.row(picked, "Fleet"), host.app.getString(R.string.already_added_to_the_group)));
            host.tap(host.row(picked, "Depot").findViewById(R.id.layoutItemContactPicker));
            Host.screenshot(picker);
            host.click(R.id.ib_action);
            for (int i = 0; i < 50 && !Host.shows(groupList, "Depot"); i++) {
                host.pump(200);
            }
            assertTrue("tracker in depot", host.backend.groupMembers("Depot").contains("tracker@example.com"));
            host.row(groupList, "Depot");

            // the cross on Fleet, confirmed: the tracker leaves Fleet and the row goes
            host.tap(host.row(groupList, "Fleet").findViewById(R.id.crossDelete));
            host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            for (int i = 0; i < 50 && Host.shows(groupList, "Fleet"); i++) {
                host.pump(200);
            }
            assertFalse("tracker out of fleet", host.backend.groupMembers("Fleet").contains("tracker@example.com"));
            assertFalse("fleet row gone", Host.shows(groupList, "Fleet"));
            Host.screenshot(groups);
            groups.onBackPressed();
            host.pump(300);

            // removed, confirmed: the stand-in ends the contact and the agenda drops it
            host.row(list, "Van").performLongClick();
            host.pump(300);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.showRemoveTracker));
            host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            for (int i = 0; i < 50 && Host.shows(list, "Van"); i++) {
                host.pump(200);
            }
            assertFalse("tracker removed", host.backend.areContacts("carol@example.com", "tracker@example.com"));
            assertFalse("the agenda no longer lists it", Host.shows(list, "Van"));
        }
    }
}
