package com.renlenix.database.repositories

import android.content.ContentValues
import android.content.Context
import android.provider.BaseColumns
import app.chat.model.UserProfile
import com.renlenix.database.RenleNixContract
import com.renlenix.database.entity.NotificationEntry
import com.renlenix.database.mapper.NotificationMapper

/**
 * The conversations table (RenleNixContract.Conversations) through the content provider: a row
 * per chat code with its use mark, dates, unread counts and preview text.
 */
class ConversationRepository(val context: Context) {

    /** A chat in use: its code and type ("G" group, "S" spot, "C" contact). */
    class InUseConversation(val sbCode: String, val type: String)

    private fun update(chatSBCode: String, values: ContentValues): Int {
        return context.contentResolver.update(
            RenleNixContract.Conversations.contentUri, values,
            RenleNixContract.Conversations.sbCodeColumn + " = ?", arrayOf(chatSBCode)
        )
    }

    /**
     * Marks the chat in use, making its row when missing. getMessages is stored as given; -1 for
     * the unread count, -666 for the last message date and "" for the preview leave those as they
     * are.
     */
    fun setConversationInUse(chatSBCode: String, getMessages: Int, unreadMsgNum: Int, lastMsgDate: Long, previewText: String) {
        val values = ContentValues()
        values.put(RenleNixContract.Conversations.inUseColumn, 1)
        values.put(RenleNixContract.Conversations.get16Messages, getMessages)
        if (unreadMsgNum != -1) values.put(RenleNixContract.Conversations.unreadMsgNumColumn, unreadMsgNum)
        if (lastMsgDate != -666L) values.put(RenleNixContract.Conversations.lastMsgDateColumn, lastMsgDate)
        if (previewText.isNotEmpty()) values.put(RenleNixContract.Conversations.previewTextColumn, previewText)
        if (update(chatSBCode, values) == 0) {
            values.put(RenleNixContract.Conversations.sbCodeColumn, chatSBCode)
            context.contentResolver.insert(RenleNixContract.Conversations.contentUri, values)
        }
    }

    fun setConversationUnreadMessages(chatSBCode: String, unreadMsgNum: Int) {
        val values = ContentValues()
        values.put(RenleNixContract.Conversations.unreadMsgNumColumn, unreadMsgNum)
        update(chatSBCode, values)
    }

    fun setConversationUnreadNotOwnMessages(chatSBCode: String, unreadMsgNum: Int) {
        val values = ContentValues()
        values.put(RenleNixContract.Conversations.unreadNotOwnMsgCountColumn, unreadMsgNum)
        update(chatSBCode, values)
    }

    private fun readLong(chatSBCode: String, column: String, default: Long): Long {
        val cursor = context.contentResolver.query(
            RenleNixContract.Conversations.contentUri, arrayOf(column),
            RenleNixContract.Conversations.sbCodeColumn + " = ?", arrayOf(chatSBCode), null
        ) ?: return default
        var value = default
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            value = cursor.getLong(0)
        }
        cursor.close()
        return value
    }

    /** Unread messages of others in the chat; 0 when the chat is unknown. */
    fun getConversationUnreadNotOwnMessages(chatSBCode: String): Int {
        return readLong(chatSBCode, RenleNixContract.Conversations.unreadNotOwnMsgCountColumn, 0).toInt()
    }

    /** The date of the chat's last message, -1 when there is none. */
    fun getChatLastMsgDate(chatSBCode: String): Long {
        return readLong(chatSBCode, RenleNixContract.Conversations.lastMsgDateColumn, -1)
    }

    /** The date of the last message received in the chat, 0 when there is none. */
    fun getChatLastRecvMsgDate(chatSBCode: String): Long {
        return readLong(chatSBCode, RenleNixContract.Conversations.lastRecvMsgDateColumn, 0)
    }

    /** The chats in use, latest message first, each with its type from the groups table. */
    fun getInUseConversations(): List<InUseConversation> {
        val table = RenleNixContract.Conversations.table
        val cursor = context.contentResolver.query(
            RenleNixContract.Conversations.andGroupSpotUri,
            arrayOf(table + "." + RenleNixContract.Conversations.sbCodeColumn, RenleNixContract.GroupSpots.typeColumn),
            table + "." + RenleNixContract.Conversations.inUseColumn + " = ?", arrayOf("1"),
            table + "." + RenleNixContract.Conversations.lastMsgDateColumn + " DESC"
        ) ?: return emptyList()
        val result = ArrayList<InUseConversation>()
        while (cursor.moveToNext()) {
            val type = if (cursor.isNull(1)) RenleNixContract.Conversations.contactType else cursor.getString(1)
            result.add(InUseConversation(cursor.getString(0), type))
        }
        cursor.close()
        return result
    }

    /**
     * The stored notifications (contact requests and the like), oldest first, through
     * NotificationMapper. With pendingOnly only those still unanswered (status 0 or unset).
     */
    fun getUnresolvedNotifications(pendingOnly: Boolean): List<NotificationEntry> {
        val status = RenleNixContract.Notifications.notifStatusColumn
        val cursor = context.contentResolver.query(
            RenleNixContract.Notifications.notificationUri, RenleNixContract.Notifications.projection,
            if (pendingOnly) "$status IS NULL OR $status = ?" else null, if (pendingOnly) arrayOf("0") else null,
            RenleNixContract.Notifications.sortOrder
        ) ?: return emptyList()
        val result = ArrayList<NotificationEntry>()
        val mapper = NotificationMapper()
        while (cursor.moveToNext()) {
            result.add(mapper.fromCursor(cursor))
        }
        cursor.close()
        return result
    }

    /**
     * Keeps a request the server sent (type 2: a contact request), unanswered, unless one with
     * this notification id, or an unanswered one from the same user, is kept already. The date is
     * kept in seconds, as the table's int date column holds it.
     */
    fun storeRequest(notificationId: String?, type: Int, timestampMs: String?, from: UserProfile) {
        val status = RenleNixContract.Notifications.notifStatusColumn
        context.contentResolver.query(
            RenleNixContract.Notifications.notificationUri, arrayOf(BaseColumns._ID),
            RenleNixContract.Notifications.notificationIdColumn + " = ? OR (" + RenleNixContract.Notifications.fromSbCodeColumn +
                " = ? AND ($status IS NULL OR $status = 0))", arrayOf(notificationId ?: "", from.sbcode), null
        )?.use { if (it.moveToFirst()) return }
        val values = ContentValues()
        values.put(RenleNixContract.Notifications.fromSbCodeColumn, from.sbcode)
        values.put(RenleNixContract.Notifications.notificationTypeColumn, type)
        values.put(RenleNixContract.Notifications.dateColumn, (timestampMs?.toLongOrNull() ?: System.currentTimeMillis()) / 1000)
        values.put(RenleNixContract.Notifications.userNameColumn, from.name)
        values.put(RenleNixContract.Notifications.userLastNameColumn, from.lastName)
        values.put(RenleNixContract.Notifications.userGenderColumn, from.gender)
        values.put(RenleNixContract.Notifications.companyNameColumn, from.companyName)
        values.put(RenleNixContract.Notifications.profilePicMd5Column, from.profilePicId)
        values.put(RenleNixContract.Notifications.notificationIdColumn, notificationId)
        values.put(status, 0)
        context.contentResolver.insert(RenleNixContract.Notifications.notificationUri, values)
    }

    /** Marks the kept request answered (status 1): it leaves the pending list. */
    fun resolveNotification(notificationId: String?) {
        val values = ContentValues()
        values.put(RenleNixContract.Notifications.notifStatusColumn, 1)
        context.contentResolver.update(
            RenleNixContract.Notifications.notificationUri, values,
            RenleNixContract.Notifications.notificationIdColumn + " = ?", arrayOf(notificationId ?: "")
        )
    }

    /** A request withdrawn: the user's unanswered requests go. */
    fun removeRequests(fromSbCode: String) {
        val status = RenleNixContract.Notifications.notifStatusColumn
        context.contentResolver.delete(
            RenleNixContract.Notifications.notificationUri,
            RenleNixContract.Notifications.fromSbCodeColumn + " = ? AND ($status IS NULL OR $status = 0)", arrayOf(fromSbCode)
        )
    }
}
