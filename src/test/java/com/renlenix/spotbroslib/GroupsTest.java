package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.UserListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Groups: alice (carol her contact at the stand-in before she logs in, bob from users.json) creates
 * a group from the agenda's "create group" (GroupOrBroadcastListActivity), the new group's chat
 * opens, and she invites bob, then carol, from that chat (its options menu's invite: ContactPickerActivity,
 * then ChatViewModel.inviteContactCall; bob, once a member, is marked so there); the stand-in holds the three members, and bob's message to the group shows in
 * alice's open group chat. The chats tab and the agenda list the group by its name (the agenda
 * refresh that the creation brings); leaving it from its row's options, alice, its only admin, is
 * asked to name another admin first (the stand-in refuses). The agenda's row opens the group chat. On the group's
 * member list (UserListActivity, as the group row's options on the chats tab open it) all three show, and
 * alice makes bob an admin (UserListViewModel's make-admin use case); the stand-in lists both as admins.
 * With the app in the background, bob's message to the group and his invitation to his group
 * "Band" each post a notification. Back in the app, alice leaves "Crew", of which she is the only admin, naming
 * bob its new admin in the contact picker: bob is made admin and she leaves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupsTest {

    @Test
    public void createGroupWithBob() throws Exception {
        try (Host host = Host.start()) {
            host.backend.requestContact("carol@example.com", "alice@example.com");
            host.backend.requestContact("alice@example.com", "carol@example.com");
            host.logIn("alice@example.com", "alice-pass");
            // the agenda's "create group" -> group -> name -> the new group's chat
            host.click(R.id.fabChatFragment);
            host.waitFor(AgendaActivity.class, 5000);
            host.click(R.id.create_group);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.boxCreateGroup));
            host.waitFor(GroupOrBroadcastListActivity.class, 5000);
            host.click(R.id.linearLayoutEnterSetting);
            CharSequence error = ((EditText) host.top().findViewById(R.id.sectionNameCreate).findViewById(R.id.textEditGeneric)).getError();
            assertTrue("an empty name is refused with a plain message: " + error, error != null && !error.toString().contains("%"));
            Host.touchable((EditText) host.top().findViewById(R.id.sectionNameCreate).findViewById(R.id.textEditGeneric), R.id.sectionNameCreate).setText("Team");
            Host.touchable((EditText) host.top().findViewById(R.id.sectionDescriptionCreate).findViewById(R.id.textEditGeneric), R.id.sectionDescriptionCreate).setText("alice, bob and carol");
            host.click(R.id.linearLayoutEnterSetting);
            ChatActivity chat = host.waitFor(ChatActivity.class, 10000);
            assertEquals(Arrays.asList("alice@example.com"), host.backend.groupMembers("Team"));
            String group = chat.getIntent().getStringExtra("sbcode");

            // the group chat's invite (its options menu) picks bob, then carol, from her contacts
            for (String name : Arrays.asList("Bob", "Carol")) {
                host.menuItem(chat, R.id.chatInviteContacts);
                ContactPickerActivity picker = host.waitFor(ContactPickerActivity.class, 5000);
                RecyclerView contacts = picker.findViewById(R.id.rv_contact);
                for (int i = 0; i < 50 && name.equals("Carol") && !Host.shows(contacts, host.app.getString(R.string.already_added_to_the_group)); i++) {
                    host.pump(100);
                }
                // a member already in the group is marked so, the others are picked
                assertEquals("bob marked as a member", name.equals("Carol"), Host.shows(host.row(contacts, "Bob"), host.app.getString(R.string.already_added_to_the_group)));
                assertTrue("carol not marked", !Host.shows(host.row(contacts, "Carol"), host.app.getString(R.string.already_added_to_the_group)));
                host.tap(host.row(contacts, name).findViewById(R.id.layoutItemContactPicker));
                host.click(R.id.ib_action);
                assertTrue("the picker is done", picker.isFinishing());
                long end = System.currentTimeMillis() + 10000;
                while (host.backend.groupMembers("Team").size() < (name.equals("Bob") ? 2 : 3) && System.currentTimeMillis() < end) {
                    host.pump(100);
                }
            }
            assertEquals(Arrays.asList("alice@example.com", "bob@example.com", "carol@example.com"), host.backend.groupMembers("Team"));

            // a member's message to the group reaches the open group chat
            host.backend.sendText("bob@example.com", group, "hi team");
            for (int i = 0; i < 50 && !ChatTest.rowsShow(chat.findViewById(R.id.messagesListView), "hi team"); i++) {
                host.pump(100);
            }
            assertTrue("the group chat shows bob's message", ChatTest.rowsShow(chat.findViewById(R.id.messagesListView), "hi team"));

            // the chats tab and the agenda list the group
            host.open(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 10000);
            // alice, the group's only admin, leaves it from its row's options: the stand-in refuses (15),
            // and the main screen asks her to name another admin first
            Host.touchable(host.row(main.findViewById(R.id.rvChatsFragment), "Team"), R.id.layoutItemContactPicker).performLongClick();
            host.pump(300);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.leaveMenu));
            host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            String lastAdmin = host.app.getString(R.string.msg_confirm_leave_listdistribution_being_last_admin);
            for (int i = 0; i < 50 && !lastAdmin.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())); i++) {
                host.pump(100);
            }
            assertEquals(lastAdmin, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
            assertEquals(3, host.backend.groupMembers("Team").size());
            host.click(R.id.fabChatFragment);
            AgendaActivity agenda = host.waitFor(AgendaActivity.class, 5000);
            // its row opens the group's chat
            host.tap(host.row(agenda.findViewById(R.id.rvUsersAgenda), "Team"));
            chat = host.waitFor(ChatActivity.class, 5000);
            assertEquals(group, chat.getIntent().getStringExtra("sbcode"));
            assertEquals("G", chat.getIntent().getStringExtra("chatType"));

            // alice makes bob an admin from the group's member list (its row's options on the chats tab: members)
            host.open(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
            main = host.waitFor(MainActivityV2.class, 10000);
            host.row(main.findViewById(R.id.rvChatsFragment), "Team").performLongClick();
            host.pump(300);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.showMembersMenu));
            UserListActivity members = host.waitFor(UserListActivity.class, 5000);
            RecyclerView list = members.findViewById(R.id.rvMembers);
            for (int i = 0; i < 50 && !(Host.shows(list, "Bob") && Host.shows(list, "Carol") && Host.shows(list, "Alice")); i++) {
                host.pump(100);
            }
            for (String name : Arrays.asList("Alice", "Bob", "Carol")) {
                host.row(list, name);
            }
            new ViewModelProvider(members).get(UserListViewModel.class).callApiFromUseCase(group, host.backend.sbcodeOf("bob@example.com"), 9);
            for (int i = 0; i < 100 && !host.backend.groupAdmins("Team").contains("bob@example.com"); i++) {
                host.pump(100);
            }
            assertEquals(Arrays.asList("alice@example.com", "bob@example.com"), host.backend.groupAdmins("Team"));

            // the app in the background: bob's message to the group, and his invitation to his own group, each post a notification
            Instrumentation device = InstrumentationRegistry.getInstrumentation();
            device.callActivityOnPause(members);
            device.callActivityOnStop(members);
            device.callActivityOnPause(chat);
            device.callActivityOnStop(chat);
            host.pump(500);
            host.backend.sendText("bob@example.com", group, "hi again");
            host.backend.inviteToGroup("bob@example.com", host.backend.createGroup("bob@example.com", "Band"), "alice@example.com");
            for (int i = 0; i < 50 && !(ReceiveMessageTest.notified(host.app, "hi again") && ReceiveMessageTest.notified(host.app, "Band")); i++) {
                host.pump(100);
            }
            assertTrue("a notification shows bob's group message", ReceiveMessageTest.notified(host.app, "hi again"));
            assertTrue("a notification shows the invitation to Band", ReceiveMessageTest.notified(host.app, "Band"));

            // back in the app, alice leaves Crew, of which she is the only admin, naming bob its new admin
            String crew = host.backend.createGroup("alice@example.com", "Crew");
            host.backend.inviteToGroup("alice@example.com", crew, "bob@example.com");
            host.backend.sendText("bob@example.com", crew, "hi crew");
            host.open(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
            RecyclerView chats = host.waitFor(MainActivityV2.class, 10000).findViewById(R.id.rvChatsFragment);
            for (int i = 0; i < 50 && !Host.shows(chats, "Crew"); i++) host.pump(200);
            Host.touchable(host.row(chats, "Crew"), R.id.layoutItemContactPicker).performLongClick();
            host.pump(300);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.leaveMenu));
            host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            for (int i = 0; i < 50 && !lastAdmin.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())); i++) host.pump(100);
            host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            RecyclerView candidates = host.waitFor(ContactPickerActivity.class, 5000).findViewById(R.id.rv_contact);
            for (int i = 0; i < 50 && !Host.shows(candidates, "Bob"); i++) host.pump(100);
            host.tap(host.row(candidates, "Bob").findViewById(R.id.layoutItemContactPicker));
            host.click(R.id.ib_action);
            for (int i = 0; i < 50 && host.backend.groupMembers("Crew").contains("alice@example.com"); i++) host.pump(200);
            assertEquals(Arrays.asList("bob@example.com"), host.backend.groupAdmins("Crew"));
            assertEquals(Arrays.asList("bob@example.com"), host.backend.groupMembers("Crew"));
        }
    }
}
