package com.renlenix.model.finallyEntities

import android.net.Uri
import app.model.Attachment

/**
 * What the chat hands to the attachment tasks to send: the chat, the text, the picked URIs and
 * the kind of attachment. The tasks fill attachments with what they prepared.
 */
class DataAttachmentSend(
    var chatSBcode: String?,
    var text: String?,
    var multimediaAndAudio: List<Uri>?,
    var forward: Boolean,
    var notify: Boolean,
    var dateTimestamp: Long,
    var mimeType: String?,
    var maxSize: Long?,
    var fromMessage: Boolean?,
    var typeAttachment: AttachmentType,
    var listUrisVideo: List<Uri>? = null
) {
    /** The prepared attachments of the message. */
    var attachments: ArrayList<Attachment>? = null

    /** The kind of attachment, which picks the task that prepares it. */
    fun getType(): AttachmentType = typeAttachment

    // Filled by the attachment tasks (com.renlenix.utils.attachments) for the message they send:
    // the attachment counts (MessageTextBuilder), the message's unique id, how many attachments it
    // has, whether it went out already and the preview text of its first attachment.
    var payload: String? = null
    var uniqueId: String? = null
    var count: Int = 0
    var sent: Boolean = false
    var previewText: String? = null

    // What the chat hands to the tasks about one file: its path, largest size (bytes), whether it
    // is large enough to warn about, whether an audio is compressed already, whether it still needs
    // compression when handed on as a plain file, and the picture options (a picked file is kept
    // where it is and not added to the gallery). The file is the first picked URI.
    var fileName: String? = multimediaAndAudio?.firstOrNull()?.toString()
    var fileSize: Long? = null
    var isLargeFile: Boolean? = null
    var isCompressed: Boolean? = false
    var filePath: String? = null
    var compressionRequired: Boolean? = null
    var addToMediaStore: Boolean? = false
    var deleteOriginal: Boolean? = false

    // What the chat's new message shows (ChatViewModel.prepareMessageForSend): the duration and
    // preview of its file (fileName above).
    var duration: String? = null
    var previewPath: String? = null
    var preview: String? = null
}
