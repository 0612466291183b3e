package com.renlenix.model.finallyEntities

/**
 * A row of the newsfeed screen: the stored item's key, type and time, the parsed item
 * (NewsfeedParser) and whether the user has not seen it yet.
 */
class NewsFeedNotification(
    var key: String?,
    var type: Int,
    var timestamp: Long,
    var item: Any?,
    var isUnread: Boolean
)
