package com.renlenix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The database layer as the app joins it: ChatDatabase over the manifest's RenleNixProvider
 * (authority com.renlenix.enterprise.contentproviders.mainprovider).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseProviderTest {

    private static ChatDatabase newDatabase() {
        ChatDatabase db = new ChatDatabase();
        db.init(RuntimeEnvironment.getApplication().getContentResolver(), false);
        return db;
    }

    @Test
    public void messageStoredThroughChatDatabaseReadsBackFromItsRow() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ChatDatabase db = newDatabase();

        long id = db.insertMessage("chatA", null, "bob", "hello there", 1000L, 1, 0, 0,
                "raw-1", "uniq-1", 0, null, false, true, null, false, 0);

        assertTrue(id > 0);
        Cursor row = resolver.query(ContentUris.withAppendedId(RenleNixContract.ConversationMessages.baseUri, id),
                new String[] { RenleNixContract.ConversationMessages.messageColumn,
                        RenleNixContract.ConversationMessages.sbCodeColumn,
                        RenleNixContract.ConversationMessages.chatSbCodeColumn }, null, null, null);
        assertNotNull(row);
        assertTrue(row.moveToFirst());
        assertEquals("hello there", row.getString(0));
        assertEquals("bob", row.getString(1));
        assertEquals("chatA", row.getString(2));
        row.close();
    }

    @Test
    public void messagesOfAConversationComeBackInDateOrderAndOnlyTheirs() {
        ChatDatabase db = newDatabase();
        db.insertMessage("chatB", "bob", "m3", 3000L, 0, false);
        db.insertMessage("chatB", "me", "m1", 1000L, 0, true);
        db.insertMessage("chatC", "eve", "other", 1500L, 0, false);
        db.insertMessage("chatB", "bob", "m2", 2000L, 0, false);

        Cursor cursor = db.getMessages("chatB");
        List<String> ids = new ArrayList<>();
        int idColumn = cursor.getColumnIndexOrThrow(RenleNixContract.ConversationMessages.messageIdColumn);
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(idColumn));
        }
        cursor.close();
        assertEquals(List.of("m1", "m2", "m3"), ids);
    }
}
