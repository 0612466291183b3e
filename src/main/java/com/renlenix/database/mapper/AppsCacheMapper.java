/*
 * Converts rows of the apps cache table to AppsCacheEntry objects and back. fromCursor reads the
 * columns by position (id at 0, timestamp at 1, JSON text at 2), and toContentValues keys the same
 * three fields by column name for a write.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.AppsCacheEntry;

public class AppsCacheMapper {
    public AppsCacheEntry fromCursor(final Cursor cursor) {
        final int id = cursor.getInt(0);
        final int timeStamp = cursor.getInt(1);
        final String jSon = cursor.getString(2);

        return new AppsCacheEntry(id, timeStamp, jSon);
    }

    public ContentValues toContentValues(final AppsCacheEntry entity) {
        final ContentValues values = new ContentValues();

        values.put("tbAppsJSon", entity.getJson());
        values.put("tbAppsTimeStamp", entity.getTimeStamp());
        values.put("_id", entity.getId());

        return values;
    }
}
