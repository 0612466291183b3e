/*
 * Maps group spot rows to GroupSpot objects and back. fromCursor reads seventeen columns by
 * position, 0 to 16, in exactly the order the constructor takes them. toContentValues writes those
 * same seventeen fields, including _id, by column name. The banned and admin code lists are kept
 * as single strings here, with no parsing.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.GroupSpot;

public class GroupSpotMapper {

    public GroupSpot fromCursor(final Cursor cursor) {

        final int keyId = cursor.getInt(0);

        final String gsSbCode = cursor.getString(1);

        final String creatorSbCode = cursor.getString(2);

        final String gsName = cursor.getString(3);

        final String gsDesc = cursor.getString(4);

        final String gsType = cursor.getString(5);

        // The creation date and favourite flag are the only ints besides the id. Everything else
        // is read as a string, including type, mode and scope.
        final int gsCreationDate = cursor.getInt(6);

        final int mIsFav = cursor.getInt(7);

        final String gsProfPicMD5 = cursor.getString(8);

        final String gsMode = cursor.getString(9);

        final String gsScope = cursor.getString(10);

        final String gsBanSbCodeList = cursor.getString(11);

        final String gsAdminSbCodeList = cursor.getString(12);

        final String gsAccess = cursor.getString(13);

        final String searchableNormalizedName = cursor.getString(14);

        final String searchableNormalizedDescription= cursor.getString(15);

        final String gsHash = cursor.getString(16);

        // Arguments follow cursor positions 0 to 16 one-for-one. Adding a column means adding it
        // at the same place in both the projection and the constructor, or every later field
        // shifts.
        return new GroupSpot(keyId, gsSbCode, creatorSbCode, gsName, gsDesc,
                gsType, gsCreationDate, mIsFav, gsProfPicMD5, gsMode, gsScope,
                gsBanSbCodeList, gsAdminSbCodeList, gsAccess,
                searchableNormalizedName, searchableNormalizedDescription, gsHash);
    }

    public ContentValues toContentValues(final GroupSpot entity) {
        final ContentValues values = new ContentValues();

        values.put("_id", entity.getId());

        values.put("tbRenleNixGroupSpotTableGSSBCode", entity.getSbCode());

        values.put("tbRenleNixGroupSpotTableGSCreatorSBCode", entity.getCreatorSbCode());

        values.put("tbRenleNixGroupSpotTableGSName", entity.getName());

        values.put("tbRenleNixGroupSpotTableGSDesc", entity.getDescription());

        values.put("tbRenleNixGroupSpotTableGSType", entity.getType());

        values.put("tbRenleNixGroupSpotTableGSCreationDate", entity.getCreationDate());

        values.put("tbRenleNixGroupSpotTableGSIsFavorite", entity.getIsFavorite());

        // This key alone carries the tbSpotBros prefix. Keys must match the schema's column names
        // exactly.
        values.put("tbSpotBrosGroupSpotTableGSProfilePicMD5", entity.getProfilePicMd5());

        values.put("tbRenleNixGroupSpotTableGSMode", entity.getMode());

        values.put("tbRenleNixGroupSpotTableGSScope", entity.getScope());

        values.put("tbRenleNixGroupSpotTableGSBanSBCodeList", entity.getBanSbCodeList());

        values.put("tbRenleNixGroupSpotTableGSAdminSBCodeList", entity.getAdminSbCodeList());

        values.put("tbRenleNixGroupSpotTableGSAccess", entity.getAccess());

        values.put("tbRenleNixGroupSpotTableGSSearchableNormalizedName", entity.getSearchableNormalizedName());

        values.put("tbRenleNixGroupSpotTableGSSearchableNormalizedDescription", entity.getSearchableNormalizedDescription());

        values.put("tbRenleNixGroupSpotTableGSHash", entity.getHash());

        return values;
    }
}
