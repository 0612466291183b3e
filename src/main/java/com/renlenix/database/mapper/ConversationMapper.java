/*
 * Maps conversation rows to Conversation objects and back through static methods, so callers need
 * no instance. fromCursor reads fourteen positional columns, 0 to 13, and supplies a literal 0 for
 * one constructor argument. toContentValues keys the entity's fields by column name for writes.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.Conversation;

public class ConversationMapper {

    public static Conversation fromCursor(final Cursor cursor) {

        final int keyId = cursor.getInt(0);

        final String sbCode = cursor.getString(1);

        final int inUse = cursor.getInt(2);

        // The dates at positions 3, 4, 12 and 13 and the count at 10 are read with getLong, so
        // values beyond int range survive. The other numbers use getInt.
        final long lastRecvMsgDate = cursor.getLong(3);

        final long lastMsgDate = cursor.getLong(4);

        final int unreadMsgNum = cursor.getInt(5);

        final int getMessages = cursor.getInt(6);

        final int availableMsgs = cursor.getInt(7);

        final String previewText = cursor.getString(8);

        final String messageType = cursor.getString(9);

        final long notOwneUnreadMsgNum = cursor.getLong(10);

        final int chatMode = cursor.getInt(11);

        final long lastReadDate = cursor.getLong(12);

        final long createdDate  = cursor.getLong(13);

        // The literal 0 fills the argument between messageType and notOwneUnreadMsgNum; no cursor
        // column feeds that slot.
        return new Conversation(keyId, sbCode, inUse, lastRecvMsgDate, lastMsgDate, unreadMsgNum, getMessages,
                availableMsgs, previewText, messageType, 0, notOwneUnreadMsgNum, chatMode, lastReadDate, createdDate);
    }

    public static ContentValues toContentValues(final Conversation entity) {

        final ContentValues values = new ContentValues();

        // _id is included, so a written row keeps the entity's key instead of one SQLite assigns.
        values.put("_id", entity.getId());

        values.put("tbRenleNixConversationsSBCode", entity.getSbCode());

        values.put("tbRenleNixConversationsInUse", entity.getInUse());

        values.put("tbRenleNixConversationsLastRecvMsgDate", entity.getLastRecvMsgDate());

        values.put("tbRenleNixConversationsLastMsgDate", entity.getLastMsgDate());

        values.put("tbRenleNixConversationsUnreadMsgNum", entity.getUnreadMsgNum());

        values.put("tbRenleNixConversationsGetMessages", entity.getGetMessages());

        values.put("tbRenleNixConversationsAvailableMsgs", entity.getAvailableMsgs());

        values.put("tbRenleNixConversationsPreviewText", entity.getPreviewText());

        values.put("tbRenleNixConversationsExtraTwo", entity.getExtraTwo());

        values.put("tbRenleNixConversationsLastReadDate", entity.getLastReadDate());

        values.put("tbRenleNixConversationsNotOwnUnreadMsgNum", entity.getNotOwnUnreadMsgNum());

        return values;
    }
}
