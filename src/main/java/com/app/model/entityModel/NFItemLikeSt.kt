package com.app.model.entityModel

import app.api.contract.MessageBuffer

/**
 * A like of a post (type 10); like is "1" for a like (NewsfeedParser.isLike).
 */
class NFItemLikeSt(
    id: String? = null,
    key: String? = null,
    timestamp: String? = null,
    type: Int = 0,
    userId: String? = null,
    userName: String? = null,
    avatar: String? = null,
    var like: String? = null,
    var targetId: String? = null,
    var targetName: String? = null
) : NFUserItem(id, key, timestamp, type, userId, userName, avatar) {
    @Throws(Exception::class)
    override fun writeFields(buffer: MessageBuffer) {
        super.writeFields(buffer)
        buffer.writeString("like", like)
        buffer.writeString("targetId", targetId)
        buffer.writeString("targetName", targetName)
    }
}
