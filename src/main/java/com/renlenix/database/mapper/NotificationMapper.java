/*
 * Maps notification rows to NotificationEntry objects and back. fromCursor reads eleven columns by
 * position, arranged to match the constructor's argument order rather than the table's column
 * order. toContentValues writes the same eleven fields by column name, so the order of its puts is
 * free.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.NotificationEntry;

public class NotificationMapper {

    public NotificationEntry fromCursor(final Cursor cursor) {
        final int id = cursor.getInt(0);

        final String fromSbCode = cursor.getString(1);

        // Position 6 is read early so that it sits third in the constructor call. The layout is id
        // 0, sender code 1, type 2, date 3, names 4 and 5, company 6, status 7, gender 8, picture
        // md5 9 and notification id 10.
        final String companyName = cursor.getString(6);

        final int type = cursor.getInt(2);

        final String userName = cursor.getString(4);

        final String userLastName = cursor.getString(5);

        final int notificationDate = cursor.getInt(3);

        final int status = cursor.getInt(7);

        final String gender = cursor.getString(8);

        final String md5 = cursor.getString(9);

        final String notificationId = cursor.getString(10);

        return new NotificationEntry(id, fromSbCode, companyName, type, userName,
                userLastName, notificationDate, status, gender, md5, notificationId);
    }

    public ContentValues toContentValues(final NotificationEntry entity) {
        final ContentValues values = new ContentValues();

        values.put("_id", entity.getId());

        values.put("tbRenleNixNotificationTableFromSBCode", entity.getFromSbCode());

        values.put("tbRenleNixNotificationTableUserGender", entity.getUserGender());

        values.put("tbRenleNixNotificationTableNotificationType", entity.getNotificationType());

        values.put("tbRenleNixNotificationTableUserName", entity.getUserName());

        values.put("tbRenleNixNotificationTableUserLastName", entity.getUserLastName());

        values.put("tbRenleNixNotificationTableNotificationDate", entity.getNotificationDate());

        values.put("tbRenleNixNotificationTableNotifStatus", entity.getNotifStatus());

        values.put("tbRenleNixNotificationTableCompanyName", entity.getCompanyName());

        // Only this key uses the tbSpotBros prefix, and it must match the schema as written.
        values.put("tbSpotBrosNotificationTableProfilePicMd5", entity.getProfilePicMd5());

        values.put("tbRenleNixNotificationTableNotificationId", entity.getNotificationId());

        return values;
    }
}
