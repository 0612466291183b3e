package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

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
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
            ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter()).bindViewHolder(row, 0);
            row.itemView.performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.forward_message).performClick();
            ContactPickerActivity picker = host.waitFor(ContactPickerActivity.class, 5000);
            RecyclerView contacts = host.top().findViewById(R.id.rv_contact);
            for (int i = 0; i < 50 && (contacts.getAdapter() == null || contacts.getAdapter().getItemCount() == 0); i++) host.pump(200);
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) contacts.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder contact = adapter.createViewHolder(contacts, adapter.getItemViewType(i));
                adapter.bindViewHolder(contact, i);
                if (((TextView) contact.itemView.findViewById(R.id.name_contact)).getText().toString().startsWith("Bob")) {
                    contact.itemView.findViewById(R.id.layoutItemContactPicker).performClick();
                }
            }
            host.click(R.id.ib_action);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 50 && host.backend.messagesFor("bob@example.com").isEmpty(); i++) host.pump(200);
            assertEquals(Collections.singletonList("meet at noon"), host.backend.messagesFor("bob@example.com"));
            // the forward's reply closes the picker and brings the main screen back
            for (int i = 0; i < 50 && !picker.isFinishing(); i++) host.pump(200);
            assertTrue(picker.isFinishing());
            host.waitFor(MainActivityV2.class, 5000);
        }
    }
}
