package com.renlenix.database.entitiesDB

/**
 * A newsfeed item as stored: its id, type, creation time, the posting user's id, the whole item
 * serialized as JSON and its state.
 */
class NewsFeedItemRow(
    var id: Int,
    var type: String?,
    var createdAt: Long,
    var userId: Int,
    var itemJson: String?,
    var state: Int,
)
