package com.app.model.entityModel

/**
 * A mention of the user in a group message: the message's text (content) and id (messageId), the
 * group (targetId, its name targetName) and the mentioned users' first names by sbcode (mentions,
 * JSON text).
 */
class NFItemMentionSt(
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
    var messageId: String? = null,
    var mentions: String? = null
) : NFUserItem(id, key, timestamp, type, userId, userName, avatar)
