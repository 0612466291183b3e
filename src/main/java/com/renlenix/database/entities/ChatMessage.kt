package com.renlenix.database.entities

/**
 * A chat message as the chat screen's list and its view model hold it: the stored row of the
 * conversation messages table together with its attachment preview. ChatViewModel.prepareMessageForSend
 * builds one for a message being sent (id -1, state "1" until the backend confirms it).
 */
data class ChatMessage(
    var id: Int,
    var chatId: Int,
    var sender: String?,
    var chatSbCode: String?,
    var unique_id: String?,
    var date: Long?,
    var status: Int,
    var read: Int,
    var type: Int,
    var previewText: String?,
    var message: String?,
    var state: String?,
    var fileName: String?,
    var owner: Int,
    var forward: Int,
    var rawMessageId: String?,
    var messageId: String?,
    var commentNumber: Int,
    var duration: String?,
    var messageSubType: Int,
    var mimeType: String?,
    var hasUnreadComments: Int,
    var attachStatus: Int,
    var json: String?,
    var attributes: String?,
    var senderName: String?,
    var previewPath: String?,
    var preview: String?
)
