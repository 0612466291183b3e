package com.app.model.entityModel

import app.api.contract.MessageBuffer

/**
 * A like of a post as NewsFeedMapper stores it: the item's id, type, liking user (userId, user),
 * creation time, the liked post (post, its id postId, its author postAuthor), extraData and state.
 * The JSON keys are the field names, so what serialize writes reads back with Gson.
 */
class LikeItem(
    var id: Int = 0,
    var type: String? = null,
    var userId: String? = null,
    var createdAt: Long = 0,
    var post: String? = null,
    var user: String? = null,
    var postAuthor: String? = null,
    var postId: String? = null,
    var extraData: Map<String, Any?>? = null,
    var state: Int = 0
) {
    /** Writes the item into the buffer and gives its JSON text. */
    @Throws(Exception::class)
    fun serialize(buffer: MessageBuffer): String {
        buffer.writeInt("id", id)
        buffer.writeString("type", type)
        buffer.writeString("userId", userId)
        buffer.writeLong("createdAt", createdAt)
        buffer.writeString("post", post)
        buffer.writeString("user", user)
        buffer.writeString("postAuthor", postAuthor)
        buffer.writeString("postId", postId)
        buffer.writeMap("extraData", extraData ?: HashMap())
        buffer.writeInt("state", state)
        return buffer.toString()
    }
}
