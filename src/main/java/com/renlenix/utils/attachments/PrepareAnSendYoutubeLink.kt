/*
 * Builds and sends a chat message for a YouTube link, with all the work done while the object is
 * constructed. The link and its metadata JSON are read from the attachment's multimediaAndAudio
 * list. A blank text is replaced by the video's title and url from that metadata. The link is then
 * wrapped as a single Attachment with a URI preview. The shared DataAttachmentSend is filled with
 * the payload, id and attachment list and passed to the chat controller.
 */
package com.renlenix.utils.attachments

import com.renlenix.spotbroslib.R

import app.attachment.AttachmentPreview
import app.attachment.UriPreview
import app.model.Attachment
import app.model.MediaItem
import com.renlenix.model.finallyEntities.DataAttachmentSend
import com.renlenix.spotbroslib.ChatActivity
import com.renlenix.utils.MessageTextBuilder
import com.renlenix.utils.RenlenixUtils
import com.renlenix.utils.TextUtils2
import json.buffer.JsonBuffer

class PrepareAnSendYoutubeLink(attachment: DataAttachmentSend, activity: ChatActivity) {
    /**
     * Index 1 holds the link and index 2 the metadata JSON, so the list must be non-null with at
     * least three entries or construction throws.
     */
    private val link: String = attachment.multimediaAndAudio!![1].toString()
    private val videoMetadataYoutube: String = attachment.multimediaAndAudio!![2].toString()
    private var text: String

    init {
        text = ""
        prepareYoutubeLink(attachment, activity)
    }

    private fun prepareYoutubeLink(attachment: DataAttachmentSend, activity: ChatActivity) {
        // Without a text of its own, the message takes the video's title and url
        if (attachment.text == null || attachment.text!!.trim { it <= ' ' }.isEmpty()) {
            var mediaItem: MediaItem? = null
            try {
                // A parse failure is only logged: mediaItem stays null and the text falls back to
                // an empty string below.
                mediaItem = MediaItem(JsonBuffer(videoMetadataYoutube))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (mediaItem != null) {
                attachment.text = ("""
            ${mediaItem.title}
            ${mediaItem.url}
            """.trimIndent())
            }
            if (attachment.text == null) {
                attachment.text = ""
            }
        }
        // The normalized copy is kept in text; attachment.text keeps the raw value until it is
        // overwritten near the end.
        text = TextUtils2.normalizeText(attachment.text!!, false)

        activity.showToast(R.string.sending_youtube_link)
        if (attachment.text!!.isEmpty()) {
            attachment.text = " "
        }
        // Type code 100 is used both for hashing the link into the attachment id and as the
        // attachment's type, with the metadata JSON stored alongside.
        val attachmentSend = Attachment(
            RenlenixUtils.hashTextWithType(
                link, 100
            ), link, 100, 0, videoMetadataYoutube, null, 0, null, false, null
        )
        val uriPreview = UriPreview.createUri(link)
        attachmentSend.attachmentPreviewData = uriPreview.toJson()
        val arrayList = ArrayList<Attachment>()
        arrayList.add(attachmentSend)
        val payload: String = MessageTextBuilder.buildPayload(arrayList)
        val previewText = AttachmentPreview.firstPreviewText(arrayList)
        val uniqueId = RenlenixUtils.generateUniqueId()
        // The text is cut to the limit that applies when these attachments are present, before the
        // blank check that may replace it.
        text = ChatActivity.getLimitedText(text, arrayList)
        var localText: String = text
        // A blank text is replaced by a subject built from the attachments
        if (localText.trim { it <= ' ' }.isEmpty()) {
            localText = AttachmentManager.buildMessageText(arrayList)
        }
        attachment.text = localText
        attachment.payload = payload
        attachment.uniqueId = uniqueId
        attachment.count = arrayList.size
        attachment.sent = false
        attachment.previewText = previewText
        attachment.attachments = arrayList
        // Sending comes last, after every field of the attachment has been set.
        activity.chatController.sendMessage(attachment)
    }
}
