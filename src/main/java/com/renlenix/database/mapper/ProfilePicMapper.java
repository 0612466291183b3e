/*
 * Converts a profile-picture row, raw image bytes included, to ProfilePicEntity by column position
 * and back to ContentValues by column name.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.ProfilePicEntity;

public class ProfilePicMapper {

    public ProfilePicEntity fromCursor(Cursor cursor){

        int id = cursor.getInt(0);

        String profilePicMD5 = cursor.getString(1);
        String sbCode = cursor.getString(2);

        // The timestamp is read with getInt, so it must fit in a 32-bit int.
        int timeStamp = cursor.getInt(3);

        // Column 4 holds the image as a blob, returned as a byte array.
        byte[] image = cursor.getBlob(4);

        int isContact = cursor.getInt(5);
        int type = cursor.getInt(6);

        return new ProfilePicEntity(id,profilePicMD5,sbCode,timeStamp,image, isContact, type);
    }

    public ContentValues toValues(ProfilePicEntity profilePicEntity){
        ContentValues values = new ContentValues();

        values.put("_id", profilePicEntity.getId());
        // Keys must match the table's column names character for character, including this one's
        // tbSpotBrosProfilePics prefix.
        values.put("tbSpotBrosProfilePicsProfilePicMD5", profilePicEntity.getProfilePicMD5());
        values.put("tbRenleNixProfilePicsSBCode", profilePicEntity.getSbCode());
        values.put("tbRenleNixProfilePicsTimeStamp", profilePicEntity.getTimeStamp());
        values.put("tbRenleNixProfilePicsImageData", profilePicEntity.getImageData());
        values.put("tbRenleNixProfilePicsIsContact", profilePicEntity.getIsContact());
        values.put("tbRenleNixProfilePicsType", profilePicEntity.getType());

        return values;
    }


}
