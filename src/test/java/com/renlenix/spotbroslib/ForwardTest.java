package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** carol's message to alice: alice holds it in her chat, forwards it (the message menu) and picks bob; the stand-in holds it for bob and the picker closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForwardTest {

    @Test
    public void forwardToContact() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            host.backend.sendText("carol@example.com", "alice@example.com", "meet at noon");
            Intent intent = new Intent(host.app, ChatActivity.class);
            intent.putExtra("sbcode", host.backend.sbcodeOf("carol@example.com"));
            intent.putExtra("chatType", "C");
            ChatActivity chat = (ChatActivity) host.open(intent);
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
            host.waitFor(MainActivityV2.class, 5000);
        }
    }
}
