package com.renlenix.database.entitiesDB

/**
 * A message row as the chat search and its lists show it (ConversationMessageMapper fills it).
 * chatId and groupId both hold the chat's code, sbCode, sender and senderSbCode the sender's code,
 * text and messageText the message text, createdDate and timestamp its date (timestamp as text).
 * fromMe is "1" for the own user's messages; name, lastName and avatarId are the sender's contact
 * name and picture md5 where the query joins the contacts.
 */
data class ConversationMsgsTableDefinitions(
    var id: Int? = null,
    var chatId: String? = null,
    var groupId: String? = null,
    var sbCode: String? = null,
    var sender: String? = null,
    var senderSbCode: String? = null,
    var fromMe: String? = null,
    var text: String? = null,
    var messageText: String? = null,
    var createdDate: Long? = null,
    var timestamp: String? = null,
    var uniqueId: String? = null,
    var messageId: String? = null,
    var category: String? = null,
    var status: Int? = null,
    var attachmentJson: String? = null,
    var name: String? = null,
    var lastName: String? = null,
    var avatarId: String? = null,
)
