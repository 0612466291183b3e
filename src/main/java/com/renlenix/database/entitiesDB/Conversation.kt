package com.renlenix.database.entitiesDB

/**
 * A conversation row as the conversation mapper reads it: entityId is the chat's code (a contact's
 * or a group's), the rest its state and the marks of its last and last unread message.
 */
class Conversation(
    var id: Int? = null,
    var entityId: String? = null,
    var scope: String? = null,
    var likedByCurrentUser: Boolean? = null,
    var lastBroadcastId: String? = null,
    var status: String? = null,
    var unreadMessageCount: Int? = null,
    var conversationType: String? = null,
    var lastMessageTimestamp: Long? = null,
    var title: String? = null,
    var createdAt: Long? = null,
    var updatedAt: Long? = null,
    var lastUnreadMessageNo: Int? = null,
    var lastMessageCursor: String? = null,
)
