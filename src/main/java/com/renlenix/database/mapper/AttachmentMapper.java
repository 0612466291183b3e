/*
 * Maps attachment rows to AttachmentEntry objects and back. Reads go by column position and writes
 * go by column name, so the projection a caller queries with must put the columns where fromCursor
 * expects them.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.AttachmentEntry;

public class AttachmentMapper {

    public AttachmentEntry fromCursor(final Cursor cursor) {
        final int id = cursor.getInt(0);

        // The path is at position 1 and the md5 at position 2. They are read in swapped order
        // because the constructor takes md5 before path.
        final String md5 = cursor.getString(2);
        final String path = cursor.getString(1);

        final int sendStatus = cursor.getInt(3);
        final int fileType = cursor.getInt(4);

        return new AttachmentEntry(id, md5, path, sendStatus, fileType);
    }

    public ContentValues toContentValues(final AttachmentEntry entity) {
        final ContentValues values = new ContentValues();

        values.put("tbSpotBrosAttachmentsTableFileMd5", entity.getFileMd5());
        values.put("tbRenleNixAttachmentsTableFilePath", entity.getFilePath());

        values.put("tbRenleNixAttachmentsTableSendStatus", entity.getSendStatus());
        values.put("tbRenleNixAttachmentsTableFileType", entity.getFileType());

        values.put("_id", entity.getId());

        return values;
    }
}
