package com.app.model.entityModel

/**
 * A login of the account from a new device (type 1000): the device, its location and IP address.
 */
class NewLoginItem(
    id: String? = null,
    key: String? = null,
    timestamp: String? = null,
    type: Int = 0,
    userId: String? = null,
    userName: String? = null,
    avatar: String? = null,
    var deviceDescription: String? = null,
    var location: String? = null,
    var ipAddress: String? = null
) : NFUserItem(id, key, timestamp, type, userId, userName, avatar)
