package com.app.model.entityModel

/**
 * An advert shown in the newsfeed (type 1).
 */
class AdvertPostItem(
    id: String? = null,
    key: String? = null,
    timestamp: String? = null,
    type: Int = 0,
    userId: String? = null,
    userName: String? = null,
    avatar: String? = null
) : NFUserItem(id, key, timestamp, type, userId, userName, avatar)
