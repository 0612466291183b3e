package com.app.model.entityModel

/**
 * An advert shown in the newsfeed (type 1): its text, the url it links to and its campaign type
 * (NewsfeedAdapter.SECURITY, APP_TIP, CURIOSITY).
 */
class AdvertPostItem(
    id: String? = null,
    key: String? = null,
    timestamp: String? = null,
    type: Int = 0,
    userId: String? = null,
    userName: String? = null,
    avatar: String? = null,
    var text: String? = null,
    var url: String? = null,
    var campaignType: String? = null
) : NFUserItem(id, key, timestamp, type, userId, userName, avatar)
