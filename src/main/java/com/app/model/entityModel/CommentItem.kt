package com.app.model.entityModel

/**
 * A comment shown in the newsfeed (type 11): the comment's text (content), the commented message
 * (targetId, its text targetName) and who sent that message (targetUserId).
 */
class CommentItem(
    id: String? = null,
    key: String? = null,
    timestamp: String? = null,
    type: Int = 0,
    userId: String? = null,
    userName: String? = null,
    avatar: String? = null,
    var content: String? = null,
    var targetId: String? = null,
    var targetName: String? = null,
    var targetUserId: String? = null
) : NFUserItem(id, key, timestamp, type, userId, userName, avatar)
