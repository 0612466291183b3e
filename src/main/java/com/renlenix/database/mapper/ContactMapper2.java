/*
 * Converts between a contact row and ContactEntity: fromCursor reads five columns by position, and
 * toValues writes the same five fields by column name.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.ContactEntity;

public class ContactMapper2 {

    /**
     * Positions must match the query projection: 0 Name, 1 SBCode, 2 AboutMe, 3 Type, 4 PicMd5;
     * any other column order silently swaps fields.
     */
    public ContactEntity fromCursor(Cursor cursor) {
        ContactEntity contactEntity = new ContactEntity();

        contactEntity.setSbCode(cursor.getString(1));
        contactEntity.setPicMd5(cursor.getString(4));
        contactEntity.setType(cursor.getString(3));
        contactEntity.setName(cursor.getString(0));
        contactEntity.setAboutMe(cursor.getString(2));

        return contactEntity;

    }

    public ContentValues toValues(ContactEntity contactEntity) {
        ContentValues values = new ContentValues();

        values.put("SBCode", contactEntity.getSbCode());
        values.put("PicMd5", contactEntity.getPicMd5());
        values.put("Type", contactEntity.getType());
        values.put("Name", contactEntity.getName());
        values.put("AboutMe", contactEntity.getAboutMe());

        return values;

    }

}
