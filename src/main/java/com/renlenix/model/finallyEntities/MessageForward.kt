package com.renlenix.model.finallyEntities

/**
 * A message to forward: the destination chat (conversationId), the id of the forwarded message
 * (groupId), the sequence the send follows, the preview text and the message type.
 */
class MessageForward(
    var conversationId: String,
    var groupId: String,
    var sequence: Long,
    var previewText: String?,
    var messageType: Int
)
