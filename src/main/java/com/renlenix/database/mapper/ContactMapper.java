/*
 * Maps contact rows to ContactEntry objects and back. fromCursor needs a fixed layout of twenty
 * positions, 0 to 19, read in the constructor's argument order, so a query must use a projection
 * with exactly that order. toContentValues names each column instead, so the order of its puts
 * does not matter.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.ContactEntry;

public class ContactMapper {

    public ContactEntry fromCursor(final Cursor cursor) {
        // Positions are fixed. If a projection drops or reorders a column, every later value
        // shifts into the wrong argument, and this fails silently when both neighbours are
        // strings.
        final int id = cursor.getInt(0);

        final String name = cursor.getString(1);
        final String lastName = cursor.getString(2);
        final String sbCode = cursor.getString(3);
        final String gender = cursor.getString(4);
        final String contactType = cursor.getString(5);
        final String profilePicMD5 = cursor.getString(6);
        // Profile picture status (7) and rating (9) are the only ints besides the id. Every other
        // field is read as a string.
        final int profilePicStatus = cursor.getInt(7);
        final String phoneKey = cursor.getString(8);
        final int rating = cursor.getInt(9);
        final String aboutMe = cursor.getString(10);
        // Company name, id and visual id sit at consecutive positions 11 to 13, in the same order
        // the constructor takes them.
        final String companyName = cursor.getString(11);
        final String companyId = cursor.getString(12);
        final String companyVisualId = cursor.getString(13);
        final String userEmailMD5 = cursor.getString(14);
        final String appUrl = cursor.getString(15);
        final String searchNableName = cursor.getString(16);
        final String searchNablAbout = cursor.getString(17);
        final String hash = cursor.getString(18);
        final String fullHash = cursor.getString(19);

        return new ContactEntry(id, name, lastName, sbCode, gender, contactType, profilePicMD5, profilePicStatus, phoneKey, rating, aboutMe, companyName,
                companyId, companyVisualId, userEmailMD5, appUrl, searchNableName, searchNablAbout, hash, fullHash);
    }

    public ContentValues toContentValues(final ContactEntry entity) {
        final ContentValues values = new ContentValues();

        // _id is written along with the data, so the stored row takes the entity's id instead of
        // one SQLite would assign.
        values.put("_id", entity.getId());
        values.put("tbRenleNixContactsName", entity.getName());
        values.put("tbRenleNixContactsLastName", entity.getLastName());
        values.put("tbRenleNixContactsSBCode", entity.getSbCode());
        values.put("tbRenleNixContactsGender", entity.getGender());
        values.put("tbRenleNixContactsContactType", entity.getContactType());
        // This key and the one for the user email md5 carry the tbSpotBros prefix instead of
        // tbRenleNix. Keys must match the schema's column names exactly as written.
        values.put("tbSpotBrosContactsProfilePicMd5", entity.getProfilePicMd5());
        values.put("tbRenleNixContactsProfilePicStatus", entity.getProfilePicStatus());
        values.put("tbRenleNixContactsPhoneKey", entity.getPhoneKey());
        values.put("tbRenleNixContactsRating", entity.getRating());
        values.put("tbRenleNixContactsAboutMe", entity.getAboutMe());
        values.put("tbRenleNixContactsCompanyName", entity.getCompanyName());
        values.put("tbRenleNixContactsCompanyId", entity.getCompanyId());
        values.put("tbRenleNixContactsCompanyVisualId", entity.getCompanyVisualId());
        values.put("tbSpotBrosContactsUserEmailMD5", entity.getUserEmailMd5());
        values.put("tbRenleNixContactsAppUrl", entity.getAppUrl());
        values.put("tbRenleNixContactsSearchableNormalizedName", entity.getSearchableNormalizedName());
        values.put("tbRenleNixContactsSearchableNormalizedAbout", entity.getSearchableNormalizedAbout());
        values.put("tbRenleNixContactshash", entity.getHash());

        return values;
    }
}
