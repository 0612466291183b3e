package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** carol's message to alice, her contact: alice opens their chat from the chats tab, holds the message, forwards it (the message menu) and picks bob; the stand-in holds it for bob, the picker closes, and her chat with bob shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForwardTest {

    @Test
    public void forwardToContact() throws Exception {
        try (Host host = Host.start()) {
            host.backend.requestContact("carol@example.com", "alice@example.com");
            host.backend.requestContact("alice@example.com", "carol@example.com");
            host.logIn("alice@example.com", "alice-pass");
            shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            host.backend.sendText("carol@example.com", "alice@example.com", "meet at noon");
            // carol's chat, as its row in the chats tab (the app opened again from the launcher) opens it
            host.open(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
            RecyclerView chats = host.waitFor(MainActivityV2.class, 10000).findViewById(R.id.rvChatsFragment);
            for (int i = 0; i < 50 && !Host.shows(chats, "Carol"); i++) host.pump(200);
            host.tap(host.row(chats, "Carol"));
            ChatActivity chat = host.waitFor(ChatActivity.class, 10000);
            RecyclerView rows = chat.findViewById(R.id.messagesListView);
            for (int i = 0; i < 50 && !ChatTest.rowsShow(rows, "meet at noon"); i++) host.pump(200);
            Host.touchable(host.row(rows, "meet at noon"), R.id.messagesListView).performLongClick();
            host.pump(300);
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.forward_message));
            ContactPickerActivity picker = host.waitFor(ContactPickerActivity.class, 5000);
            RecyclerView contacts = host.top().findViewById(R.id.rv_contact);
            host.tap(host.row(contacts, "Bob").findViewById(R.id.layoutItemContactPicker));
            host.click(R.id.ib_action);
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            for (int i = 0; i < 50 && host.backend.messagesFor("bob@example.com").isEmpty(); i++) host.pump(200);
            assertEquals(Collections.singletonList("meet at noon"), host.backend.messagesFor("bob@example.com"));
            // the forward's reply closes the picker and brings the main screen back
            for (int i = 0; i < 50 && !picker.isFinishing(); i++) host.pump(200);
            assertTrue(picker.isFinishing());
            // alice's own chat with bob, opened from the chats tab, shows what she forwarded
            chats = host.waitFor(MainActivityV2.class, 5000).findViewById(R.id.rvChatsFragment);
            for (int i = 0; i < 50 && !Host.shows(chats, "Bob"); i++) host.pump(200);
            host.tap(host.row(chats, "Bob"));
            rows = host.waitFor(ChatActivity.class, 10000).findViewById(R.id.messagesListView);
            for (int i = 0; i < 50 && !ChatTest.rowsShow(rows, "meet at noon"); i++) host.pump(200);
            Host.screenshot(host.top());
            assertTrue("the sender's chat shows the forwarded message", ChatTest.rowsShow(rows, "meet at noon"));
        }
    }
}
