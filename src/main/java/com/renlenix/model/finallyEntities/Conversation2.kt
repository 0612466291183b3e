package com.renlenix.model.finallyEntities

/**
 * A conversation row joined with what the agenda cache knows of its chat (name, type, picture
 * hash).
 */
class Conversation2(
    var _id: Int? = null,
    var entityId: String? = null,
    var name: String = "",
    var type: String = "",
    var scope: String? = null,
    var likedByCurrentUser: Boolean? = null,
    var lastBroadcastId: String? = null,
    var status: String? = null,
    var unreadMessageCount: Int? = null,
    var conversationType: String? = null,
    var lastMessageTimestamp: Long? = null,
    var title: String? = null,
    var lastReadMessageNo: Int = 0,
    var createdAt: Long? = null,
    var updatedAt: Long? = null,
    var deletedAt: Long? = null,
    var profilePicMd5: String = "",
    var lastUnreadMessageNo: Int? = null,
    var lastMessageCursor: String? = null,
)
