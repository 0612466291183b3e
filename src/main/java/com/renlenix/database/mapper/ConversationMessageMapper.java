/*
 * Converts message rows in two directions. The fromCursor family builds ChatMessage objects for
 * several query shapes, and the cursorToEntity family builds ConversationMsgsTableDefinitions
 * through the shared toDefinitions helper. Each reader expects its own column layout, so every
 * method must be paired with the projection it was written for. Positions 0 to 16 mean the same
 * thing in fromCursor, fromCursorWithExtra and fromCursorWithMap, while fromCursorPreview uses a
 * different order. toContentValues keys ChatMessage fields by column name for writes.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.ChatMessage;
import com.renlenix.database.entitiesDB.ConversationMsgsTableDefinitions;
import com.google.gson.Gson;

import java.util.Map;

public class ConversationMessageMapper {

    private static final int MAX_ROWS = 20;

    /**
     * Reads only the base layout, positions 0 to 16. It passes null for every later constructor
     * argument: preview data, extras, comment fields, names and the parsed map.
     */
    public ChatMessage fromCursor(final Cursor cursor) {

        final int keyId = cursor.getInt(0);

        final int chatId = cursor.getInt(1);

        final String sbCode = cursor.getString(2);

        // The chat code comes from position 10, out of sequence, and uniqueId comes from 16, so
        // read order here does not follow column order.
        final String chatSbCode = cursor.getString(10);

        final String message = cursor.getString(3);

        // getLong returns a primitive that is autoboxed here, so createdDate is never null even
        // when the column is NULL.
        final Long createdDate = cursor.getLong(4);

        final int status = cursor.getInt(5);

        final int read = cursor.getInt(6);

        final int messageType = cursor.getInt(7);

        final String messageId = cursor.getString(8);
        final String uniqueId = cursor.getString(16);
        final String reshoutBsl = cursor.getString(9);

        final int ownMessageType = cursor.getInt(11);

        final int attachIds = cursor.getInt(12);

        final int attachStatus = cursor.getInt(13);

        final int messageSubType = cursor.getInt(14);

        final String reshoutReshouter = cursor.getString(15);

        return new ChatMessage(
            keyId, chatId, sbCode, chatSbCode, message, createdDate, status, read,
            messageType, messageId, uniqueId, reshoutBsl, ownMessageType, attachIds, attachStatus, null, null, messageSubType, reshoutReshouter, null, null,
            null, null, null, null, null, null, null);
    }

    /**
     * Uses the same base columns as fromCursor plus position 20. That value lands in the 21st
     * constructor argument, the slot that fromCursorWithMap fills with extra_two.
     */
    public ChatMessage fromCursorWithExtra(final Cursor cursor) {

        final int keyId = cursor.getInt(0);

        final int chatId = cursor.getInt(1);

        final String sbCode = cursor.getString(2);

        final String chatSbCode = cursor.getString(10);

        final String message = cursor.getString(3);

        final Long createdDate = cursor.getLong(4);

        final int status = cursor.getInt(5);

        final int read = cursor.getInt(6);

        final int messageType = cursor.getInt(7);

        final String messageId = cursor.getString(8);
        final String uniqueId = cursor.getString(16);
        final String reshoutBsl = cursor.getString(9);

        final int ownMessageType = cursor.getInt(11);

        final int attachIds = cursor.getInt(12);

        final int attachStatus = cursor.getInt(13);

        final int messageSubType = cursor.getInt(14);

        final String reshoutReshouter = cursor.getString(15);

        final String extra_one = cursor.getString(20);

        return new ChatMessage(
                keyId, chatId, sbCode, chatSbCode, message, createdDate, status, read,
                messageType, messageId, uniqueId, reshoutBsl, ownMessageType, attachIds, attachStatus, null, null, messageSubType, reshoutReshouter,
                null, extra_one, null, null, null, null, null, null, null);
    }

    /**
     * Reads the widest layout: base columns 0 to 16, names at 17 and 18, the preview map at 21,
     * the attachment preview JSON at 22, and extras, comment count, unread flag and raw message
     * fields at 23 to 28.
     */
    public ChatMessage fromCursorWithMap(final Cursor cursor) {

        final int keyId = cursor.getInt(0);

        final int chatId = cursor.getInt(1);

        final String sbCode = cursor.getString(2);

        final String chatSbCode = cursor.getString(10);

        final String message = cursor.getString(3);

        final Long createdDate = cursor.getLong(4);

        final int status = cursor.getInt(5);

        final int read = cursor.getInt(6);

        final int messageType = cursor.getInt(7);

        final String messageId = cursor.getString(8);
        final String uniqueId = cursor.getString(16);
        final String reshoutBsl = cursor.getString(9);

        final int ownMessageType = cursor.getInt(11);

        final int attachIds = cursor.getInt(12);

        final int attachStatus = cursor.getInt(13);

        final int messageSubType = cursor.getInt(14);

        final String reshoutReshouter = cursor.getString(15);

        final String attachPre = cursor.getString(22);

        final String extra_one = cursor.getString(23);

        final int commentNumber = cursor.getInt(24);

        final String extra_two = cursor.getString(25);

        final int hasUnreadComments = cursor.getInt(26);

        final int rawMessageId = cursor.getInt(27);

        final String rawMessageTextMd5 = cursor.getString(28);

        final String messagePreviewMap = cursor.getString(21);

        // String concatenation turns a null part into the text "null". A first name "Ann" with a
        // NULL last name gives "Ann null", and two NULLs give "null null".
        final String reshouterName = cursor.getString(17) + " " + cursor.getString(18);

        // The attachment preview data is stored as JSON and parsed into a map.
        final Map myMap = new Gson().fromJson(attachPre, Map.class);

        // Both the raw JSON string attachPre and its parsed map are passed on, in the 16th and
        // 28th constructor slots.
        return new ChatMessage(
                keyId, chatId, sbCode, chatSbCode, message, createdDate, status, read,
                messageType, messageId, uniqueId, reshoutBsl, ownMessageType, attachIds, attachStatus, attachPre, extra_one, messageSubType, reshoutReshouter,
                commentNumber, extra_two, hasUnreadComments, rawMessageId, rawMessageTextMd5, messagePreviewMap, reshouterName, null, myMap);
    }

    /**
     * Uses a preview layout whose positions differ from the other readers. The raw text md5 is at
     * 6, reshoutBsl at 7, chat code at 10, attachment preview at 11, extra_two at 12, names at 13
     * and 14, reshouter at 17, and type and subtype at 18 and 19.
     */
    public ChatMessage fromCursorPreview(final Cursor cursor) {

        final int keyId = cursor.getInt(0);

        final int chatId = cursor.getInt(1);

        final String sbCode = cursor.getString(2);

        final String message = cursor.getString(3);

        final Long createdDate = cursor.getLong(4);

        final int status = cursor.getInt(5);

        final String rawMessageTextMd5 = cursor.getString(6);
        final String attachPre = cursor.getString(11);

        final String reshoutBsl = cursor.getString(7);

        final int attachIds = cursor.getInt(8);

        final int attachStatus = cursor.getInt(9);

        final String chatSbCode = cursor.getString(10);

        final String extra_two = cursor.getString(12);

        // No column in this layout carries a comment count, so it is fixed at 0.
        final int commentNumber = 0;

        final int messageType = cursor.getInt(18);

        final int messageSubType = cursor.getInt(19);

        final String reshoutReshouter = cursor.getString(17);

        // Built the same way as in fromCursorWithMap, but from positions 13 and 14, so the same
        // "null" text appears for missing names.
        final String reshouterName = cursor.getString(13) + " " + cursor.getString(14);

        // The arguments here follow a different order from the other three readers' calls, with an
        // empty string in the fourth slot. Compare slot by slot against the constructor before
        // changing either side.
        return new ChatMessage(keyId, chatId, sbCode, "", message, createdDate, status, null, null, rawMessageTextMd5, attachPre, reshoutBsl, attachIds, null, null,
                null, null, attachStatus, chatSbCode, commentNumber, extra_two, messageType, messageSubType,
                null, reshoutReshouter, reshouterName, null, null);
    }

    /**
     * Keys must match the schema exactly as written. This includes the ExtraOne and ExtraTwo keys,
     * which carry the Conversations prefix rather than ConversationMsgs, and the unprefixed
     * AttachmentPreviewData key.
     */
    public ContentValues toContentValues(final ChatMessage entity) {

        final ContentValues values = new ContentValues();

        values.put("_id", entity.getId());

        values.put("tbRenleNixConversationMsgsChatId", entity.getChatId());

        values.put("tbRenleNixConversationMsgsSBCode", entity.getSbCode());

        values.put("tbRenleNixConversationMsgsChatSBCode", entity.getChatSbCode());

        values.put("tbRenleNixConversationMsgsMessage", entity.getMessage());

        values.put("tbRenleNixConversationMsgsCreatedDate", entity.getCreatedDate());

        values.put("tbRenleNixConversationMsgsStatus", entity.getStatus());

        values.put("tbRenleNixConversationMsgsRead", entity.getRead());

        values.put("tbRenleNixConversationMsgsMessageType", entity.getMessageType());

        values.put("tbRenleNixConversationMsgsMessageId", entity.getMessageId());
        values.put("tbRenleNixConversationMsgsUniqueId", entity.getUniqueId());
        values.put("tbRenleNixConversationMsgsReshoutBsl", entity.getReshoutBsl());

        values.put("tbRenleNixConversationMsgsOwnMessage", entity.getOwnMessage());

        values.put("tbRenleNixConversationMsgsAttachNum", entity.getAttachNum());

        values.put("tbRenleNixConversationMsgsAttachStatus", entity.getAttachStatus());

        values.put("tbRenleNixConversationMsgsMessageSubType", entity.getMessageSubType());

        values.put("tbRenleNixConversationMsgsReshoutReshouter", entity.getReshoutReshouter());

        values.put("tbRenleNixConversationsExtraOne", entity.getExtraOne());

        values.put("tbRenleNixConversationsExtraTwo", entity.getExtraTwo());

        values.put("tbRenleNixConversationMsgsIsPending", entity.getIsPending());

        values.put("AttachmentPreviewData", entity.getAttachmentPreviewData());

        values.put("tbRenleNixConversationMsgsCommentNumber", entity.getCommentNumber());

        values.put("tbRenleNixConversationMsgsHasUnreadComments", entity.getHasUnreadComments());

        values.put("tbRenleNixConversationMsgsRawMessageId", entity.getRawMessageId());

        return values;
    }
    /**
     * A row read with RenleNixContract.ConversationMessages.projection.
     */
    public ConversationMsgsTableDefinitions cursorToEntity(final Cursor cursor) {
        // Takes the chat code from 10, the sender from 2, the own-message flag from 9, the text
        // from 3, the date from 4, uniqueId from 16, messageId from 8, the type from 7 and the
        // status from 5.
        return toDefinitions(cursor.getInt(0), cursor.getString(10), cursor.getString(2), cursor.getInt(9),
                cursor.getString(3), cursor.getLong(4), cursor.getString(16), cursor.getString(8), cursor.getInt(7),
                cursor.getInt(5));
    }

    /**
     * A row read with projectionWithPreview: cursorToEntity's columns and the attachment preview at 20.
     */
    public ConversationMsgsTableDefinitions cursorToEntitySearchAnyThing(final Cursor cursor) {
        // Reuses cursorToEntity, so the row must also carry that method's columns. Only the
        // attachment JSON is added on top.
        final ConversationMsgsTableDefinitions entity = cursorToEntity(cursor);
        entity.setAttachmentJson(cursor.getString(20));
        return entity;
    }

    /**
     * A row read with joinProjection (messages and their sender's contact): name 17, last name
     * 18, picture md5 21, attachment preview 25.
     */
    public ConversationMsgsTableDefinitions cursorToEntityV2(final Cursor cursor) {
        // The base fields come from cursorToEntity first, and the sender's contact fields and
        // attachment JSON are then set over that entity.
        final ConversationMsgsTableDefinitions entity = cursorToEntity(cursor);
        entity.setName(cursor.getString(17));
        entity.setLastName(cursor.getString(18));
        entity.setAvatarId(cursor.getString(21));
        entity.setAttachmentJson(cursor.getString(25));
        return entity;
    }

    /**
     * A row in RenleNixContract.ChatMsgSearch's columns, whose ChatId holds the chat's code.
     */
    public ConversationMsgsTableDefinitions cursorToEntityV3(final Cursor cursor) {
        // Builds from this table's own positions rather than through cursorToEntity. It passes 0
        // as the message type, so category is always "0" for these rows.
        final ConversationMsgsTableDefinitions entity = toDefinitions(cursor.getInt(0), cursor.getString(1),
                cursor.getString(2), cursor.getInt(7), cursor.getString(3), cursor.getLong(4), cursor.getString(11),
                cursor.getString(6), 0, cursor.getInt(5));
        entity.setAttachmentJson(cursor.getString(12));
        entity.setName(cursor.getString(13));
        entity.setLastName(cursor.getString(14));
        entity.setAvatarId(cursor.getString(17));
        return entity;
    }

    /**
     * Several setters receive the same value, so paired fields agree after this call: the chat
     * code goes to chatId and groupId, the sender code to sbCode, sender and senderSbCode, and the
     * text to text and messageText. Numbers become strings for fromMe, timestamp and category. For
     * example, ownMessage 1, createdDate 12345 and messageType 2 give "1", "12345" and "2".
     */
    private static ConversationMsgsTableDefinitions toDefinitions(int id, String chatSbCode, String sbCode, int ownMessage,
            String message, long createdDate, String uniqueId, String messageId, int messageType, int status) {
        final ConversationMsgsTableDefinitions entity = new ConversationMsgsTableDefinitions();
        entity.setId(id);
        entity.setChatId(chatSbCode);
        entity.setGroupId(chatSbCode);
        entity.setSbCode(sbCode);
        entity.setSender(sbCode);
        entity.setSenderSbCode(sbCode);
        entity.setFromMe(String.valueOf(ownMessage));
        entity.setText(message);
        entity.setMessageText(message);
        entity.setCreatedDate(createdDate);
        entity.setTimestamp(String.valueOf(createdDate));
        entity.setUniqueId(uniqueId);
        entity.setMessageId(messageId);
        entity.setCategory(String.valueOf(messageType));
        entity.setStatus(status);
        return entity;
    }
}
