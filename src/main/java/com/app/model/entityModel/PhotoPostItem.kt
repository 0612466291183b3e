package com.app.model.entityModel

import app.api.contract.MessageBuffer

/**
 * A photo post (type 12): content and its target.
 */
class PhotoPostItem(
    id: String? = null,
    key: String? = null,
    timestamp: String? = null,
    type: Int = 0,
    userId: String? = null,
    userName: String? = null,
    avatar: String? = null,
    var content: String? = null,
    var targetId: String? = null,
    var targetName: String? = null
) : NFUserItem(id, key, timestamp, type, userId, userName, avatar) {
    @Throws(Exception::class)
    override fun writeFields(buffer: MessageBuffer) {
        super.writeFields(buffer)
        buffer.writeString("content", content)
        buffer.writeString("targetId", targetId)
        buffer.writeString("targetName", targetName)
    }
}
