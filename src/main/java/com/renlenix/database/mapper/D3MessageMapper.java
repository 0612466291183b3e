/*
 * Maps D3 message rows, three columns (id, a string at 1, message text at 2), to D3Message objects
 * and back.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.D3Message;

public class D3MessageMapper {

    public D3Message fromCursor(final Cursor cursor) {

        final int id = cursor.getInt(0);

        // Position 1 fills the constructor's second argument. The write side takes its counterpart
        // from getCountryCode into the CountryCode column.
        final String checksum= cursor.getString(1);

        final String message = cursor.getString(2);

        return new D3Message(id, checksum, message);
    }

    public ContentValues toContentValues(final D3Message entity) {
        final ContentValues values = new ContentValues();

        values.put("_id", entity.getId());

        values.put("tbSpotBrosD3MessagesTableCountryCode", entity.getCountryCode());

        values.put("tbSpotBrosD3MessagesTableMessage", entity.getMessage());

        return values;
    }
}
