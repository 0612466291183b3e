/*
 * Converts a watched-message row, which holds an id, a message id and a watch status, to
 * WatchedMessageEntity by column position and back to ContentValues by column name.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.WatchedMessageEntity;

public class WatchedMessageMapper {

    /**
     * Expects the projection in the order _id, message id, watch status.
     */
    public WatchedMessageEntity fromCursor(Cursor cursor){

        int id = cursor.getInt(0);

        String messageId = cursor.getString(1);
        int watchStatus = cursor.getInt(2);

        return new WatchedMessageEntity(id, messageId, watchStatus);
    }

    public ContentValues toValues(WatchedMessageEntity watchedMessageEntity){
        ContentValues values = new ContentValues();

        values.put("_id", watchedMessageEntity.getId());
        values.put("tbWatchedMessagesTableMessageId", watchedMessageEntity.getMessageId());
        values.put("tbWatchedMessagesTableWatchStatus", watchedMessageEntity.getWatchStatus());

        return values;
    }


}
