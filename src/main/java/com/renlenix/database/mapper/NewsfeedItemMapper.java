/*
 * Maps news feed item rows to NewsFeedItemRow objects and back, reading six columns by position
 * and writing the same six by column name.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.NewsFeedItemRow;

public class NewsfeedItemMapper {

    public NewsFeedItemRow fromCursor(final Cursor cursor) {

        final int id = cursor.getInt(0);

        final String key = cursor.getString(1);

        // The type at 2, timestamp at 3 and notified flag at 5 are ints. The key at 1 and payload
        // at 4 are strings, and the payload is passed through unparsed.
        final int type = cursor.getInt(2);

        final int timestamp = cursor.getInt(3);

        final String payload = cursor.getString(4);

        final int notified = cursor.getInt(5);

        return new NewsFeedItemRow(id, key, type, timestamp, payload, notified);
    }

    public ContentValues toContentValues(final NewsFeedItemRow entity) {
        final ContentValues values = new ContentValues();

        // _id is included, so a written row keeps the entity's key rather than one SQLite assigns.
        values.put("_id", entity.getId());

        values.put("tbRenleNixNewsfeedItemsTableKey", entity.getKey());

        values.put("tbRenleNixNewsfeedItemsTableType", entity.getType());

        values.put("tbRenleNixNewsfeedItemsTableTimestamp", entity.getTimestamp());

        values.put("tbRenleNixNewsfeedItemsTablePayload", entity.getPayload());

        values.put("tbRenleNixNewsfeedItemsTableNotified", entity.getNotified());

        return values;
    }
}
