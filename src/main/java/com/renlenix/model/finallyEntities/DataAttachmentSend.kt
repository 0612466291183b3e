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

    /** The message's unique id, its audio file, duration and preview, as the chat's new message shows them. */
    var uniqueId: String? = null
    var audioFile: String? = null
    var duration: String? = null
    var previewPath: String? = null
    var preview: String? = null
}
