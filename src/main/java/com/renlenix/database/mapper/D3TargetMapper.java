/*
 * Maps rows of the D3 targets table, an id and a phone key at positions 0 and 1, to D3Target
 * objects and back. The write side keys the same two fields by column name.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.D3Target;

public class D3TargetMapper {

    public D3Target fromCursor(final Cursor cursor) {

        final int id = cursor.getInt(0);

        final String phoneKey = cursor.getString(1);

        return new D3Target(id, phoneKey);
    }

    public ContentValues toContentValues(final D3Target entity) {
        final ContentValues values = new ContentValues();

        values.put("_id", entity.getId());

        values.put("tbSpotBrosD3TargetsTablePhoneKey", entity.getPhoneKey());

        return values;
    }
}
