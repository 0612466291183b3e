package com.app.model.entityModel

import app.api.contract.MessageBuffer

/**
 * A newsfeed item made by a user: the item's id and the user's id, name and avatar.
 */
open class NFUserItem(
    var id: String? = null,
    key: String? = null,
    timestamp: String? = null,
    type: Int = 0,
    var userId: String? = null,
    var userName: String? = null,
    var avatar: String? = null
) : NFItemSt(key, timestamp, type) {
    var gender: String? = null
    var companyName: String? = null
    var userType: String? = null

    @Throws(Exception::class)
    override fun writeFields(buffer: MessageBuffer) {
        super.writeFields(buffer)
        buffer.writeString("id", id)
        buffer.writeString("userId", userId)
        buffer.writeString("userName", userName)
        buffer.writeString("avatar", avatar)
    }
}
