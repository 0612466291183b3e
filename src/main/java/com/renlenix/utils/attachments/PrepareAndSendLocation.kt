/*
 * Builds a location message from a DataAttachmentSend and hands the filled-in object to the
 * callback before any background work. The constructor normalizes the text and reads the
 * coordinates. onPreExecute runs on the UI thread when execution starts and does the rest, while
 * doInBackground does nothing.
 */
package com.renlenix.utils.attachments

import android.os.AsyncTask
import app.image.compress.PrepareAudioForMessageTask
import app.model.Attachment
import app.events.CallbackToPrepareAttachment
import com.renlenix.model.finallyEntities.DataAttachmentSend
import app.attachment.AttachmentPreview
import app.attachment.MapPreview
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.ChatActivity
import com.renlenix.utils.MessageTextBuilder
import com.renlenix.utils.RenlenixUtils
import com.renlenix.utils.TextUtils2

class PrepareAndSendLocation(
    attachment: DataAttachmentSend,
    activity: ChatActivity,
    listener: CallbackToPrepareAttachment
) : AsyncTask<Void, Void, Void>() {

    private var text: String? = null
    private var coordinates: String? = null
    private var tasks: ArrayList<PrepareAudioForMessageTask>? = null
    private val infoAttachment: DataAttachmentSend = attachment
    private val activityChat: ChatActivity = activity
    private val callbackListener: CallbackToPrepareAttachment = listener


    init {
        prepareAndSend(attachment)
    }

    /**
     * Throws if text or multimediaAndAudio is null, or if the list has fewer than two entries.
     * Empty text becomes a single space both before and after normalizing, so text is never left
     * empty.
     */
    private fun prepareAndSend(attachment: DataAttachmentSend) {
        if (attachment.text!!.isEmpty()) {
            attachment.text = " "
        }

        text = TextUtils2.normalizeText(attachment.text, false)

        if (text != null && text!!.isEmpty()) {
            text = " "
        }

        val uris = attachment.multimediaAndAudio!!
        // The second entry of the list (index 1) supplies the coordinates string.
        coordinates = uris[1].toString()
    }

    override fun onPreExecute() {
        activityChat.showToast(R.string.sending_location)
        activityChat.setMessageText("")
        // The id hashes the coordinates with the same type code that is passed as the attachment
        // type.
        val locationAttachment = Attachment(RenlenixUtils.hashTextWithType(coordinates, 4), coordinates, 4, 0, null, null, 0, null, false, null)
        locationAttachment.setAttachmentPreviewData(MapPreview.createMap(coordinates).toJson())
        val attachmentlist = ArrayList<Attachment>()
        attachmentlist.add(locationAttachment)
        val messageText = MessageTextBuilder.buildText(attachmentlist)
        val previewText = AttachmentPreview.firstPreviewText(attachmentlist)
        val uniqueId = RenlenixUtils.generateUniqueId()
        text = ChatActivity.splitLongText(text, attachmentlist)
        // trimmed length is computed but not used
        text?.trim { it <= ' ' }?.length
        infoAttachment.text = text!!
        infoAttachment.payload = messageText
        infoAttachment.uniqueId = uniqueId
        infoAttachment.count = attachmentlist.size
        infoAttachment.sent = false
        infoAttachment.previewText = previewText
        infoAttachment.attachments = attachmentlist
        // The callback receives the same DataAttachmentSend instance that was passed in, now
        // updated, and this happens before doInBackground runs.
        callbackListener.onFinishVideo(infoAttachment)

    }

    /**
     * There is no background work, because everything was done in the constructor and
     * onPreExecute.
     */
    override fun doInBackground(vararg params: Void?): Void? {

        return null
    }

}
