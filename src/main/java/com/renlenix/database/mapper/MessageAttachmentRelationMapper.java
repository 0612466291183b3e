/*
 * Maps rows that link a message to an attachment into MessageAttachmentRelation objects and back.
 * Position 1 holds the message id as a string and position 2 the attachment's row id as an int.
 * The write side keys those two plus _id by name.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.MessageAttachmentRelation;

public class MessageAttachmentRelationMapper {

    public MessageAttachmentRelation fromCursor(final Cursor cursor) {
        final int id = cursor.getInt(0);
        final String msgId = cursor.getString(1);
        final int rel = cursor.getInt(2);

        return new MessageAttachmentRelation(id, msgId, rel);
    }

    public ContentValues toContentValues(final MessageAttachmentRelation entity) {
        final ContentValues values = new ContentValues();

        values.put("tbRenleNixAttachmentsMsgsRelTableMessageId", entity.getMessageId());
        values.put("tbRenleNixAttachmentsMsgsRelTableAttachRowId", entity.getAttachRowId());
        values.put("_id", entity.getId());

        return values;
    }
}
