package com.app.model.entityModel

/**
 * A comment shown in the newsfeed (type 11).
 */
class CommentItem(
    id: String? = null,
    key: String? = null,
    timestamp: String? = null,
    type: Int = 0,
    userId: String? = null,
    userName: String? = null,
    avatar: String? = null
) : NFUserItem(id, key, timestamp, type, userId, userName, avatar)
