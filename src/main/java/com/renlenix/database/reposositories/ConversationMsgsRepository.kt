/*
 * Reads and writes chat message rows through the ContentResolver, using the RenleNixContract URIs
 * for plain message rows, the messages-and-contacts join and chat search. The older queries map
 * cursors through ConversationMessageMapper into ConversationMsgsTableDefinitions lists or small
 * column-keyed maps. The chat screen's queries go through queryChatMessages and readChatMessages,
 * which build ChatMessage objects from fixed column indexes of joinProjection. Several suspend
 * methods only hand a ChatViewModel to task classes, or post their results into its holders with
 * postValue. String values placed in selections are either bound as arguments or escaped with
 * DatabaseUtils.sqlEscapeString, and cursors are closed before each normal return.
 */
package com.renlenix.database.reposositories

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import app.model.entities.MessageProfile
import app.viewmodel.CacheRecoveryTask
import app.viewmodel.ChatViewModel
import app.viewmodel.LoggedUserRefreshTask
import app.viewmodel.UnreadMessagesResumeTask
import app.viewmodel.setConversationInUseCoroutine
import app.api.facade.ApiFacade
import com.renlenix.database.RenleNixContract
import com.renlenix.database.entitiesDB.ConversationMsgsTableDefinitions
import com.renlenix.database.entities.ChatMessage
import com.renlenix.database.repositories.ConversationRepository
import com.renlenix.database.mapper.ConversationMessageMapper
import com.renlenix.utils.DebugLogger

/**
 * Holds no state but the Context, and creates ConversationRepository and ConversationMessageMapper
 * afresh in each call that needs them.
 */
class ConversationMsgsRepository(val context: Context) {
    /**
     * Writes the chat's unread count through ConversationRepository only when
     * ApiFacade.isTestMode() is true; otherwise the call does nothing.
     */
    private suspend fun setConversationUnreadMessagesV1(chatSBCode: String, unreadMsgNum: Int) {
        if (ApiFacade.isTestMode()) {
            ConversationRepository(context).setConversationUnreadMessages(chatSBCode, unreadMsgNum)
        }
    }

    /**
     * Same test-mode gate as setConversationUnreadMessagesV1, applied to the count of unread
     * messages not sent by the own user.
     */
    private suspend fun setConversationUnreadNotOwnMessagesV1(chatSBCode: String, unreadMsgNum: Int) {
        if (ApiFacade.isTestMode()) {
            ConversationRepository(context).setConversationUnreadNotOwnMessages(
                chatSBCode,
                unreadMsgNum
            )
        }
    }

    /**
     * Deletes every message row of one chat and returns the number of rows the resolver reports as
     * deleted.
     */
    suspend fun deleteConversationMessagesBySBCode(chatSBCode: String): Int {
        // The chat code is appended to toNotifyUri as a path segment, so the delete goes to a
        // chat-specific URI rather than to baseUri.
        val notifyUri = Uri.withAppendedPath(
            RenleNixContract.ConversationMessages.toNotifyUri,
            chatSBCode
        )
        // The code is escaped and inlined, so a code such as it's becomes the literal 'it''s and
        // its quote cannot end the SQL string early.
        val result = context.contentResolver.delete(
            notifyUri,
            "tbRenleNixConversationMsgsChatSBCode=${DatabaseUtils.sqlEscapeString(chatSBCode)}",
            null
        )
        // The counters are reset after the delete, and only in test mode through the V1 helpers;
        // the returned value reflects the delete alone.
        setConversationUnreadMessagesV1(chatSBCode, 0)
        setConversationUnreadNotOwnMessagesV1(chatSBCode, 0)
        return result
    }

    /**
     * Returns one entry per message row whose chat code is not null, not one per conversation; the
     * list is empty when the cursor is null or has no rows.
     */
    suspend fun getAllConversations(): MutableList<ConversationMsgsTableDefinitions> {
        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMessages.baseUri,
            RenleNixContract.ConversationMessages.projection,
            "tbRenleNixConversationMsgsChatSBCode IS NOT NULL", null, null
        )
        val entityMapper = ConversationMessageMapper()
        val result = arrayListOf<ConversationMsgsTableDefinitions>()
        if (cursor != null) {
            // moveToFirst fails on an empty cursor, so the cursor is closed here and the empty
            // list returned before any mapping starts.
            if (!cursor.moveToFirst() || cursor.count <= 0) {
                if (!cursor.isClosed) {
                    cursor.close()
                }
                return result
            }
            // Maps the current row, then advances; the loop stops as soon as moveToNext finds no
            // further row, so each row is mapped exactly once.
            while (true) {
                val msg = entityMapper.cursorToEntity(cursor)
                result.add(msg)
                if (cursor.moveToNext()) {
                    continue
                } else {
                    break
                }
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return result
    }

    /**
     * Finds messages whose text contains txtSearch anywhere, across all chats, and returns them
     * newest first.
     */
    suspend fun getAllMessageByContainTxt(txtSearch: String): MutableList<ConversationMsgsTableDefinitions> {
        // The text is wrapped in % and bound as an argument. A % or _ typed by the user still acts
        // as a LIKE wildcard, so a search for 5% matches 5 followed by anything.
        val searchArgs = arrayOf("%$txtSearch%")
        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMessages.baseUri,
            RenleNixContract.ConversationMessages.projectionWithPreview,
            "tbRenleNixConversationMsgsMessage LIKE ?",
            searchArgs, null
        )
        val entityMapper = ConversationMessageMapper()
        val result = arrayListOf<ConversationMsgsTableDefinitions>()
        if (cursor != null) {
            if (!cursor.moveToFirst() || cursor.count <= 0) {
                if (!cursor.isClosed) {
                    cursor.close()
                }
                return result
            }
            while (true) {
                val msg = entityMapper.cursorToEntitySearchAnyThing(cursor)
                result.add(msg)
                if (cursor.moveToNext()) {
                    continue
                } else {
                    break
                }
            }
            if (!cursor.isClosed) {
                cursor.close()
            }

            // Orders entries by createdDate ascending; compareValues puts a null value before any
            // non-null one.
            class MessageOrderComparator : Comparator<ConversationMsgsTableDefinitions> {
                override fun compare(o1: ConversationMsgsTableDefinitions, o2: ConversationMsgsTableDefinitions): Int {
                    return compareValues(o1.createdDate, o2.createdDate)
                }
            }

            // Sorting ascending and then reversing gives newest first: dates 10, 30, 20 sort to
            // 10, 20, 30 and reverse to 30, 20, 10. Reversing a list of one entry or none changes
            // nothing.
            if (result.size > 1) result.sortWith(MessageOrderComparator())
            result.reverse()
        }
        return result
    }

    /**
     * Returns the newest message of a chat as a map holding its text, the ExtraTwo value and its
     * creation date; the map is empty when the chat has no rows.
     */
    fun getConversationLastMessage(conversationSBCode: String): Map<String, Any> {
        val fields = arrayOf(
            "tbRenleNixConversationMsgsMessage",
            "tbRenleNixConversationsExtraTwo",
            "tbRenleNixConversationMsgsCreatedDate"
        )
        val selectionArgs = arrayOf(conversationSBCode)
        // LIMIT and OFFSET ride inside the sort-order argument, after the ORDER BY column. With 5
        // rows in the chat sorted oldest first, OFFSET 5-1=4 skips to the fifth row, which is the
        // newest.
        val sortOrder =
            "tbRenleNixConversationMsgsCreatedDate LIMIT 1 OFFSET (SELECT Count(*) FROM tbRenleNixConversationMsgs WHERE tbRenleNixConversationMsgsChatSBCode = ${DatabaseUtils.sqlEscapeString(conversationSBCode)})-1"
        // The chat code is bound here but has to be escaped separately inside the sort string,
        // because the sort order takes no arguments.
        val selection = "tbRenleNixConversationMsgsChatSBCode = ?"
        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMessages.baseUri,
            fields, selection, selectionArgs, sortOrder
        )
        // The keys are the column names, so callers read the values back with the same strings.
        var map = HashMap<String, Any>()
        if (cursor != null) {
            // moveToFirst is false when the chat has no rows, which leaves the map empty.
            if (!cursor.isClosed) {
                if (cursor.moveToFirst()) {
                    val message =
                        cursor.getString(cursor.getColumnIndex("tbRenleNixConversationMsgsMessage"))
                    map["tbRenleNixConversationMsgsMessage"] = message
                    val uid =
                        cursor.getString(cursor.getColumnIndex("tbRenleNixConversationsExtraTwo"))
                    map["tbRenleNixConversationsExtraTwo"] = uid
                    val createdDate =
                        cursor.getLong(cursor.getColumnIndex("tbRenleNixConversationMsgsCreatedDate"))
                    map["tbRenleNixConversationMsgsCreatedDate"] = createdDate
                }
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return map
    }

    /**
     * Asks the ChatMsgSearch provider for a chat's messages that match filterText, passing both
     * values only through the URI.
     */
    fun getFilteredMessagesByChatSbcode(filterText: String, filterChatSBCode: String): List<ConversationMsgsTableDefinitions> {
        // The chat code and the filter text are joined with no separator: code abc and text hi
        // give the single segment abchi.
        val uri = Uri.withAppendedPath(
            RenleNixContract.ChatMsgSearch.contentUri,
            filterChatSBCode + filterText
        )
        // No projection, selection or sort is given, so the provider at that URI decides which
        // columns and rows come back; cursorToEntityV3 then reads them.
        val cursor = context.contentResolver.query(
            uri, null, null, null,
            null
        )
        val entityMapper = ConversationMessageMapper()
        val result = arrayListOf<ConversationMsgsTableDefinitions>()
        if (cursor != null) {
            if (!cursor.moveToFirst() || cursor.count <= 0) {
                if (!cursor.isClosed) {
                    cursor.close()
                }
                return result
            }
            while (true) {
                val msg = entityMapper.cursorToEntityV3(cursor)
                result.add(msg)
                if (cursor.moveToNext()) {
                    continue
                } else {
                    break
                }
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return result
    }

    /**
     * Returns the oldest message of a chat, in the same map shape as getConversationLastMessage.
     */
    fun getFirstMessage(conversationSBCode: String): Map<String, Any> {
        val fields = arrayOf(
            "tbRenleNixConversationMsgsMessage",
            "tbRenleNixConversationsExtraTwo",
            "tbRenleNixConversationMsgsCreatedDate"
        )
        val selectionArgs = arrayOf(conversationSBCode)
        // Same OFFSET approach as getConversationLastMessage but sorted newest first, so the row
        // at OFFSET count-1 is the oldest: with 5 rows, OFFSET 4 lands on the earliest one.
        val sortOrder =
            "tbRenleNixConversationMsgsCreatedDate DESC LIMIT 1 OFFSET (SELECT Count(*) FROM tbRenleNixConversationMsgs WHERE tbRenleNixConversationMsgsChatSBCode = ${DatabaseUtils.sqlEscapeString(conversationSBCode)})-1"
        val selection = "tbRenleNixConversationMsgsChatSBCode = ?"
        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMessages.baseUri,
            fields, selection, selectionArgs, sortOrder
        )
        var map = HashMap<String, Any>()
        if (cursor != null) {
            if (!cursor.isClosed) {
                if (cursor.moveToFirst()) {
                    val message =
                        cursor.getString(cursor.getColumnIndex("tbRenleNixConversationMsgsMessage"))
                    map["tbRenleNixConversationMsgsMessage"] = message
                    val uid =
                        cursor.getString(cursor.getColumnIndex("tbRenleNixConversationsExtraTwo"))
                    map["tbRenleNixConversationsExtraTwo"] = uid
                    val createdDate =
                        cursor.getLong(cursor.getColumnIndex("tbRenleNixConversationMsgsCreatedDate"))
                    map["tbRenleNixConversationMsgsCreatedDate"] = createdDate
                }
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return map
    }

    /**
     * Collects the distinct chat codes found in the message table. Every message row is read, so
     * the cost grows with the number of messages rather than the number of chats.
     */
    suspend fun getListSbcodeConversation(): List<String> {
        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMessages.baseUri,
            RenleNixContract.ConversationMessages.projection, null, null, null, null
        )
        val result = mutableSetOf<String>() // Use a Set to avoid duplicates

        if (cursor != null) {
            if (!cursor.moveToFirst() || cursor.count <= 0) {
                if (!cursor.isClosed) {
                    cursor.close()
                }
                return result.toList() // Return the result as a List
            }

            // mutableSetOf keeps insertion order, so the codes come out in the order the cursor
            // first meets them.
            do {
                // column 10 holds the chat SB code
                val msg = cursor.getString(10)
                result.add(msg)
            } while (cursor.moveToNext())

            if (!cursor.isClosed) {
                cursor.close()
            }
        }

        return result.toList() // Convert the Set to a List before returning
    }

    /**
     * Returns the rows with this unique id whose message id equals that of the newest row sharing
     * the unique id, joined with contact data and ordered oldest first.
     */
    fun getMessageByUniqueId(uniqueId: String): MutableList<ConversationMsgsTableDefinitions> {
        val escapedUniqueId = DatabaseUtils.sqlEscapeString(uniqueId)
        // The subquery picks the message id of the single newest row for the unique id. The outer
        // condition then keeps every row that carries both that unique id and that message id.
        val selection =
            "tbRenleNixConversationMsgsUniqueId=$escapedUniqueId AND tbRenleNixConversationMsgsMessageId IN (SELECT tbRenleNixConversationMsgsMessageId FROM tbRenleNixConversationMsgs WHERE tbRenleNixConversationMsgsUniqueId=$escapedUniqueId ORDER BY tbRenleNixConversationMsgs.tbRenleNixConversationMsgsCreatedDate DESC LIMIT 1)"
        val uri = Uri.withAppendedPath(
            RenleNixContract.ConversationMessages.andContactsUri,
            uniqueId
        )
        val cursor = context.contentResolver.query(
            uri,
            RenleNixContract.ConversationMessages.joinProjection, selection, null,
            "tbRenleNixConversationMsgs.tbRenleNixConversationMsgsCreatedDate ASC"
        )
        val entityMapper = ConversationMessageMapper()
        val result = arrayListOf<ConversationMsgsTableDefinitions>()
        if (cursor != null) {
            if (!cursor.moveToFirst() || cursor.count <= 0) {
                if (!cursor.isClosed) {
                    cursor.close()
                }
                return result
            }
            while (true) {
                // cursorToEntityV2 reads the column layout of joinProjection used in this query.
                val msg = entityMapper.cursorToEntityV2(cursor)
                result.add(msg)
                if (cursor.moveToNext()) {
                    continue
                } else {
                    break
                }
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return result
    }

    /** All the messages of a chat, oldest first. */
    suspend fun getMessages(chatSBCode: String): List<ConversationMsgsTableDefinitions>? =
        getMessagesAndUserNameFromConversationFromDateLoader(chatSBCode, -666L, 0)

    suspend fun getMessagesAndUserNameFromConversationFromDateLoader(
        chatSBCode: String,
        fromDate: Long,
        maxRows: Int
    ): List<ConversationMsgsTableDefinitions>? {
        DebugLogger.d("chatSBCode: $chatSBCode, fromDate: $fromDate, maxRows: $maxRows")
        // fromDate and maxRows are numbers and are inlined as they are; only the chat code needs
        // escaping.
        val escapedChatSBCode = DatabaseUtils.sqlEscapeString(chatSBCode)
        // -666 means no start date: take the newest messages, up to maxRows when it is positive
        val selection =
            if (fromDate != -666L) {
                "tbRenleNixConversationMsgsChatSBCode=$escapedChatSBCode AND tbRenleNixConversationMsgsCreatedDate >= $fromDate"
            } else {
                "tbRenleNixConversationMsgsChatSBCode=$escapedChatSBCode AND tbRenleNixConversationMsgsMessageId IN (SELECT tbRenleNixConversationMsgsMessageId FROM tbRenleNixConversationMsgs WHERE tbRenleNixConversationMsgsChatSBCode=$escapedChatSBCode ORDER BY tbRenleNixConversationMsgs.tbRenleNixConversationMsgsCreatedDate DESC${if (maxRows > 0) " LIMIT $maxRows)" else ")"}"
            }
        // Appending the chat code to andContactsUri targets the joined messages-and-contacts URI
        // for this chat.
        val uri = Uri.withAppendedPath(
            RenleNixContract.ConversationMessages.andContactsUri,
            chatSBCode
        )
        // The subquery picks the newest rows and this ASC sort lays them out oldest first. With
        // maxRows 3 and dates 1 to 5, the subquery keeps 5, 4, 3 and the cursor returns 3, 4, 5.
        val cursor = context.contentResolver.query(
            uri,
            RenleNixContract.ConversationMessages.joinProjection, selection, null,
            "tbRenleNixConversationMsgs.tbRenleNixConversationMsgsCreatedDate ASC"
        )
        val entityMapper = ConversationMessageMapper()
        val result = arrayListOf<ConversationMsgsTableDefinitions>()
        if (cursor != null) {
            if (!cursor.moveToFirst() || cursor.count <= 0) {
                if (!cursor.isClosed) {
                    cursor.close()
                }
                return result
            }
            while (true) {
                val msg = entityMapper.cursorToEntityV2(cursor)
                result.add(msg)
                if (cursor.moveToNext()) {
                    continue
                } else {
                    break
                }
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return result
    }

    /**
     * Matches on RawMessageId rather than MessageId and maps only the first matching row. With no
     * match it returns a newly constructed ConversationMsgsTableDefinitions instead of null.
     */
    suspend fun getMessagesByMessageId(messageId: String): ConversationMsgsTableDefinitions? {
        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMessages.baseUri,
            RenleNixContract.ConversationMessages.projection,
            "tbRenleNixConversationMsgsRawMessageId=${DatabaseUtils.sqlEscapeString(messageId)}", null,
            null
        )
        var message = ConversationMsgsTableDefinitions()
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                message = ConversationMessageMapper().cursorToEntity(cursor)
            }
        }
        // Closes the cursor whether or not a row was found.
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        return message
    }

    /**
     * Unlike getMessageByUniqueId, this returns every row with the unique id, and returns them as
     * ChatMessage objects.
     */
    fun getMessagesByUniqueId(uniqueId: String): List<ChatMessage> {
        // The contact columns of joinProjection come from the messages-and-contacts join.
        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMessages.andContactsUri,
            RenleNixContract.ConversationMessages.joinProjection,
            "tbRenleNixConversationMsgsUniqueId=?", arrayOf(uniqueId), null
        )
        // An empty list when no row has this unique id; callers use the first match.
        return readChatMessages(cursor)
    }

    /**
     * Clears the unread-comments flag on the rows with this message id and returns how many rows
     * changed; the result is 0 when none match.
     */
    fun markReadComment(messageId: String): Int {
        DebugLogger.d("messageId: $messageId, markReadComment")
        val values = ContentValues()
        values.put("tbRenleNixConversationMsgsHasUnreadComments", 0)
        return context.contentResolver.update(
            RenleNixContract.ConversationMessages.baseUri, values,
            "tbRenleNixConversationMsgsMessageId=${DatabaseUtils.sqlEscapeString(messageId)}", null
        )
    }

    /**
     * Stores preview data on the message rows matched by unique id and returns true when at least
     * one row changed.
     */
    fun updateMessageAttachmentPreviewData(
        messageUniqueId: String,
        previewData: String,
        chatSBCode: String
    ): Boolean {
        DebugLogger.d(
            "messageUniqueId: $messageUniqueId, previewData: $previewData, chatSBCod: $chatSBCode"
        )
        val contentResolver = context.contentResolver
        val values = ContentValues()
        values.put("AttachmentPreviewData", previewData)
        // The update goes to toNotifyUri with the chat code appended, as the chat delete does,
        // rather than to baseUri.
        return contentResolver.update(
            Uri.withAppendedPath(
                RenleNixContract.ConversationMessages.toNotifyUri,
                chatSBCode
            ), values,
            "tbRenleNixConversationMsgsUniqueId=${DatabaseUtils.sqlEscapeString(messageUniqueId)}",
            null
        ) > 0
    }

    // The chat screen's messages (ChatViewModel and its tasks), as ChatMessage rows of the
    // messages-and-contacts join.

    /** Maps a row of joinProjection; the sender's name comes from the joined contact. */
    private fun cursorToChatMessage(cursor: Cursor): ChatMessage {
        // Joins columns 17 and 18 and skips nulls: values A and null give A, and two nulls give an
        // empty string, which becomes a null name below.
        val name = listOfNotNull(cursor.getString(17), cursor.getString(18)).joinToString(" ")
        // The same message text fills three constructor slots.
        val message = cursor.getString(3)
        // Arguments are positional and follow the column order of joinProjection, so any change to
        // that projection shifts every index here. Column 22 becomes 1 when it holds text and 0
        // when it is null or empty.
        return ChatMessage(
            cursor.getInt(0),
            cursor.getInt(1),
            cursor.getString(2),
            cursor.getString(10),
            cursor.getString(16),
            cursor.getLong(4),
            cursor.getInt(5),
            cursor.getInt(6),
            cursor.getInt(7),
            message,
            message,
            cursor.getInt(24).toString(),
            null,
            cursor.getInt(9),
            if (cursor.getString(22).isNullOrEmpty()) 0 else 1,
            cursor.getString(28),
            cursor.getString(8),
            cursor.getInt(26),
            null,
            cursor.getInt(13),
            null,
            cursor.getInt(27),
            cursor.getInt(12),
            message,
            cursor.getString(15),
            name.ifEmpty { null },
            null,
            cursor.getString(25)
        )
    }

    /**
     * Maps every row of the cursor into a ChatMessage and then closes it; a null or empty cursor
     * gives an empty list.
     */
    private fun readChatMessages(cursor: Cursor?): MutableList<ChatMessage> {
        val result = arrayListOf<ChatMessage>()
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    result.add(cursorToChatMessage(cursor))
                } while (cursor.moveToNext())
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return result
    }

    /**
     * Runs a query with bound arguments against the messages-and-contacts join; sortOrder may
     * carry a LIMIT clause after its ORDER BY terms.
     */
    private fun queryChatMessages(selection: String, args: Array<String>, sortOrder: String): MutableList<ChatMessage> {
        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMessages.andContactsUri,
            RenleNixContract.ConversationMessages.joinProjection, selection, args, sortOrder
        )
        return readChatMessages(cursor)
    }

    /**
     * The messages of a chat from fromDate on, oldest first; -666 means no start date: the newest
     * maxRows messages (all of them when maxRows is not positive).
     */
    suspend fun getMessagesFromDateLoader(chatSBCode: String, fromDate: Long, maxRows: Int): MutableList<ChatMessage>? {
        val ascending = "tbRenleNixConversationMsgs.tbRenleNixConversationMsgsCreatedDate ASC"
        // With a start date, the date is passed as a string argument and rows come back ascending
        // from that date on, with no row limit.
        if (fromDate != -666L) {
            return queryChatMessages(
                "tbRenleNixConversationMsgsChatSBCode=? AND tbRenleNixConversationMsgsCreatedDate >= ?",
                arrayOf(chatSBCode, fromDate.toString()), ascending
            )
        }
        // Without a start date the query sorts newest first, so that the LIMIT keeps the most
        // recent rows rather than the oldest ones.
        val newest = queryChatMessages(
            "tbRenleNixConversationMsgsChatSBCode=?", arrayOf(chatSBCode),
            "tbRenleNixConversationMsgs.tbRenleNixConversationMsgsCreatedDate DESC" + if (maxRows > 0) " LIMIT $maxRows" else ""
        )
        // Reversal restores oldest first: dates 9, 8, 7 become 7, 8, 9.
        newest.reverse()
        return newest
    }

    /** The messages cached for a chat (ChatViewModel.saveCacheMessages). */
    suspend fun loadMessages(sbcode: String, date: Long, numRowsToLoad: Int): MutableList<ChatMessage> =
        getMessagesFromDateLoader(sbcode, date, numRowsToLoad)?.toMutableList() ?: mutableListOf()

    /** The qtyPrev messages before fromIndex (a creation date), oldest first, for the chat's list. */
    suspend fun loadMessages(sbcode: String, fromIndex: Long, qtyPrev: Int, viewModel: ChatViewModel) {
        // Selects rows strictly older than fromIndex, newest first, so that LIMIT qtyPrev keeps
        // the rows nearest to it; a qtyPrev of 0 or less loads all older rows.
        val older = queryChatMessages(
            "tbRenleNixConversationMsgsChatSBCode=? AND tbRenleNixConversationMsgsCreatedDate < ?",
            arrayOf(sbcode, fromIndex.toString()),
            "tbRenleNixConversationMsgs.tbRenleNixConversationMsgsCreatedDate DESC" + if (qtyPrev > 0) " LIMIT $qtyPrev" else ""
        )
        // Turns the list back to oldest first: with fromIndex 100, qtyPrev 2 and older dates 40,
        // 70 and 90, the query keeps 90, 70 and the posted list is 70, 90.
        older.reverse()
        // The result reaches the view model only through this post; the method returns nothing.
        viewModel.getLoadMessages().postValue(older)
    }

    /**
     * Creates ChatViewModel.LoadMessagesLauncher with the same arguments and runs it at once.
     */
    suspend fun loadMessagesFromDate(sbcode: String, dateFrom: Long, messagesToLoad: Int, viewModel: ChatViewModel) {
        ChatViewModel.LoadMessagesLauncher(context, sbcode, dateFrom, messagesToLoad, viewModel).run()
    }

    /** The chat's messages not read yet and not sent by the own user, posted as the loaded list. */
    suspend fun getMessagesUnRead(sbcode: String, viewModel: ChatViewModel) {
        // Keeps rows flagged as not read and not own, ordered oldest first.
        val unread = queryChatMessages(
            "tbRenleNixConversationMsgsChatSBCode=? AND tbRenleNixConversationMsgsRead=0 AND tbRenleNixConversationMsgsOwnMessage=0",
            arrayOf(sbcode), "tbRenleNixConversationMsgs.tbRenleNixConversationMsgsCreatedDate ASC"
        )
        // Posted to the same holder as loadMessages, so the view model receives unread rows the
        // same way it receives a page of older ones.
        viewModel.getLoadMessages().postValue(unread)
    }

    suspend fun loadMessagesUnRead(sbcode: String, viewModel: ChatViewModel) {
        // Creates ChatViewModel.CountUnreadMessagesTask for the chat and calls its run.
        ChatViewModel.CountUnreadMessagesTask(context, sbcode, viewModel).run()
    }

    suspend fun loadMessagesUnReadForResume(sbcode: String, viewModel: ChatViewModel) {
        // Passes the context, chat code and view model to UnreadMessagesResumeTask.
        UnreadMessagesResumeTask(context, sbcode, viewModel)
    }

    suspend fun getMessageWithUniqueId(uniqueId: String, viewModel: ChatViewModel) {
        // Creates ChatViewModel.GetMessageWithUniqueIdLauncher for the unique id and runs it.
        ChatViewModel.GetMessageWithUniqueIdLauncher(context, uniqueId, viewModel).run()
    }

    /** The chat's messages containing the text, oldest first. */
    fun getMessagesFilterByTxt(txtSearch: String, sbcode: String): List<ChatMessage> =
        queryChatMessages(
            "tbRenleNixConversationMsgsChatSBCode=? AND tbRenleNixConversationMsgsMessage LIKE ?",
            arrayOf(sbcode, "%$txtSearch%"), "tbRenleNixConversationMsgs.tbRenleNixConversationMsgsCreatedDate ASC"
        )

    /**
     * Passes the view model first and the chat code second to the top-level
     * setConversationInUseCoroutine.
     */
    suspend fun setConversationInUse(sbcode: String, viewModel: ChatViewModel) {
        setConversationInUseCoroutine(viewModel, sbcode)
    }

    /**
     * Shares its name with the delete above, but this overload deletes nothing itself and instead
     * runs ChatViewModel.DeleteMessagesBySbcodeTask.
     */
    suspend fun deleteConversationMessagesBySBCode(sbcode: String, viewModel: ChatViewModel) {
        ChatViewModel.DeleteMessagesBySbcodeTask(viewModel, sbcode).run()
    }

    /** Deletes the rows of one message; returns how many were deleted. */
    suspend fun deleteMessageByUniqueId(context: Context, uniqueId: String, viewModel: ChatViewModel): Int =
        context.contentResolver.delete(
            RenleNixContract.ConversationMessages.baseUri,
            "tbRenleNixConversationMsgsUniqueId=?", arrayOf(uniqueId)
        )

    /**
     * Hands the view model to LoggedUserRefreshTask.
     */
    suspend fun loadLoggedUser(viewModel: ChatViewModel) {
        LoggedUserRefreshTask(viewModel)
    }

    /**
     * Hands the view model to CacheRecoveryTask.
     */
    suspend fun recoverGroupDataCache(viewModel: ChatViewModel) {
        CacheRecoveryTask(viewModel)
    }

    /** Entering a chat: its unread counters go back to zero. */
    suspend fun loadEnterNotificationTask(sbcode: String, viewModel: ChatViewModel) {
        // Unlike the V1 helpers, these resets run whatever isTestMode returns.
        ConversationRepository(context).setConversationUnreadMessages(sbcode, 0)
        ConversationRepository(context).setConversationUnreadNotOwnMessages(sbcode, 0)
        // Posting 0 tells the view model that the chat's unread count is now zero.
        viewModel.getLoadMessagesUnRead().postValue(0)
    }

    /**
     * The backend took the message: its row gets the backend's message id and status 1 and is no
     * longer pending; the date of metadataDate, when given, becomes its creation date.
     */
    suspend fun updateSentMessage(message: MessageProfile, metadataDate: ChatMessage?): Int {
        // Without a unique id there is no row to match, so nothing is written and 0 is returned.
        val uniqueId = message.getUniqueId() ?: return 0
        val values = ContentValues()
        values.put("tbRenleNixConversationMsgsMessageId", message.getMessageId())
        values.put("tbRenleNixConversationMsgsStatus", 1)
        values.put("tbRenleNixConversationMsgsIsPending", 0)
        // The creation date changes only when metadataDate and its date are both non-null;
        // otherwise the stored date is kept.
        metadataDate?.date?.let { values.put("tbRenleNixConversationMsgsCreatedDate", it) }
        // Returns the number of rows updated, which is 0 when no row has that unique id.
        return context.contentResolver.update(
            RenleNixContract.ConversationMessages.baseUri, values,
            "tbRenleNixConversationMsgsUniqueId=?", arrayOf(uniqueId)
        )
    }
}
