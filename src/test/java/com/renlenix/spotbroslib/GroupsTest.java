package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ChatViewModel;
import app.viewmodel.UserListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Groups: alice creates a group on GroupOrBroadcastListActivity (the intent of the app's
 * "create group" shortcut), the new group's chat opens, and she invites bob from that chat
 * (ChatViewModel.inviteContactCall, the chat's invite path); the stand-in holds both members, and
 * bob's message to the group shows in alice's open group chat. Then, on the group's member list
 * (UserListActivity, as the group profile's members row opens it), alice makes bob an admin
 * (UserListViewModel's make-admin use case); the stand-in lists both as admins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupsTest {

    @Test
    public void createGroupWithBob() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            Intent create = new Intent(host.app, GroupOrBroadcastListActivity.class).setAction(Intent.ACTION_VIEW)
                    .putExtra(GroupOrBroadcastListActivity.EXTRA_TYPE, GroupOrBroadcastListActivity.TYPE_GROUP)
                    .putExtra(GroupOrBroadcastListActivity.EXTRA_ACTION, GroupOrBroadcastListActivity.ACTION_CREATE);
            host.open(create);
            host.click(R.id.linearLayoutEnterSetting);
            CharSequence error = ((EditText) host.top().findViewById(R.id.sectionNameCreate).findViewById(R.id.textEditGeneric)).getError();
            assertTrue("an empty name is refused with a plain message: " + error, error != null && !error.toString().contains("%"));
            ((EditText) host.top().findViewById(R.id.sectionNameCreate).findViewById(R.id.textEditGeneric)).setText("Team");
            ((EditText) host.top().findViewById(R.id.sectionDescriptionCreate).findViewById(R.id.textEditGeneric)).setText("alice and bob");
            host.click(R.id.linearLayoutEnterSetting);
            ChatActivity chat = host.waitFor(ChatActivity.class, 10000);
            assertEquals(Arrays.asList("alice@example.com"), host.backend.groupMembers("Team"));

            ChatViewModel viewModel = new ViewModelProvider(chat).get(ChatViewModel.class);
            viewModel.inviteContactCall(new ArrayList<>(Arrays.asList(host.backend.sbcodeOf("bob@example.com"))), new ArrayList<>());
            long end = System.currentTimeMillis() + 10000;
            while (host.backend.groupMembers("Team").size() < 2 && System.currentTimeMillis() < end) {
                host.pump(100);
            }
            assertEquals(Arrays.asList("alice@example.com", "bob@example.com"), host.backend.groupMembers("Team"));

            // a member's message to the group reaches the open group chat
            host.backend.sendText("bob@example.com", chat.getIntent().getStringExtra("sbcode"), "hi team");
            for (int i = 0; i < 50 && !ChatTest.rowsShow(chat.findViewById(R.id.messagesListView), "hi team"); i++) {
                host.pump(100);
            }
            assertTrue("the group chat shows bob's message", ChatTest.rowsShow(chat.findViewById(R.id.messagesListView), "hi team"));

            // alice makes bob an admin from the group's member list (the intent of ProfileActivity's members row)
            String group = chat.getIntent().getStringExtra("sbcode");
            UserListActivity members = (UserListActivity) host.open(new Intent(host.app, UserListActivity.class)
                    .putExtra("sourceSBCode", group).putExtra("sourceName", "Team").putExtra("requestCode", ProfileActivity.CODE_SHOW_MEMBERS));
            for (int i = 0; i < 50 && !ChatTest.rowsShow(members.findViewById(R.id.rvMembers), "Bob"); i++) {
                host.pump(100);
            }
            assertTrue("the member list shows bob", ChatTest.rowsShow(members.findViewById(R.id.rvMembers), "Bob"));
            new ViewModelProvider(members).get(UserListViewModel.class).callApiFromUseCase(group, host.backend.sbcodeOf("bob@example.com"), 9);
            for (int i = 0; i < 100 && !host.backend.groupAdmins("Team").contains("bob@example.com"); i++) {
                host.pump(100);
            }
            assertEquals(Arrays.asList("alice@example.com", "bob@example.com"), host.backend.groupAdmins("Team"));
        }
    }
}
