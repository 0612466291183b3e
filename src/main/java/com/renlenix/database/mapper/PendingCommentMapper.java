/*
 * Maps a pending-comment row to PendingCommentEntity by column position, and back to ContentValues
 * keyed by column name, so a stored comment can be reloaded and rewritten with the same six
 * fields, its _id included.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.PendingCommentEntity;

public class PendingCommentMapper {

    /**
     * Expects the columns in the order _id, message id, text, state, unique id, date; the date is
     * read with getInt, so it must fit in a 32-bit int.
     */
    public PendingCommentEntity fromCursor(Cursor cursor){

        int id = cursor.getInt(0);

        String messageId = cursor.getString(1);
        String commentText = cursor.getString(2);
        int commentState = cursor.getInt(3);
        String commentUniqueId = cursor.getString(4);
        int commentDate = cursor.getInt(5);

        return new PendingCommentEntity(id, messageId,commentText, commentState, commentUniqueId, commentDate);
    }

    public ContentValues toValues(PendingCommentEntity pendingCommentEntity){
        ContentValues values = new ContentValues();

        values.put("_id", pendingCommentEntity.getId());
        values.put("tbSBMailPendingCommentsMessageId", pendingCommentEntity.getMessageId());
        values.put("tbSBMailPendingCommentsCommentText", pendingCommentEntity.getCommentText());
        values.put("tbSBMailPendingCommentsCommentState", pendingCommentEntity.getCommentState());
        values.put("tbSBMailPendingCommentsCommentUniqueId", pendingCommentEntity.getCommentUniqueId());
        values.put("tbSBMailPendingCommentsCommentDate", pendingCommentEntity.getCommentDate());

        return values;
    }


}
