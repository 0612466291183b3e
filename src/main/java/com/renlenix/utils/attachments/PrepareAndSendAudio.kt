/*
 * Prepares an audio file as a one-attachment chat message on top of PrepareAudioForMessageTask,
 * built from the file name and compression flag. The constructor only normalizes the message text.
 * The overridden hooks then drive the rest: preExecuteCallback clears the input box.
 * postExecuteCallback closes the chat dialog and, on success, builds an Attachment carrying
 * playtime metadata and a video-style preview. It then fills the shared DataAttachmentSend and
 * hands it to the listener. The volatile canceled flag is shared between cancel and
 * postExecuteCallback and turns any result into an error report.
 */
package com.renlenix.utils.attachments

import android.app.AlertDialog
import app.attachment.AttachmentPreview
import app.attachment.VideoPreview
import app.events.CallbackToPrepareAttachment
import app.image.compress.PrepareAudioForMessageTask
import app.mime.MediaStorage
import app.model.Attachment
import app.model.MediaMetadata
import com.renlenix.model.finallyEntities.DataAttachmentSend
import com.renlenix.spotbroslib.ChatActivity
import com.renlenix.utils.MessageTextBuilder
import com.renlenix.utils.RenlenixUtils
import com.renlenix.utils.TextUtils2
import com.renlenix.utils.AppConstants
import json.buffer.JsonBuffer
import java.util.concurrent.ThreadPoolExecutor

class PrepareAndSendAudio(
    attachment: DataAttachmentSend,
    activity: ChatActivity,
    tasksExecutor: ThreadPoolExecutor,
    listener: CallbackToPrepareAttachment
    ) : PrepareAudioForMessageTask(attachment.fileName, attachment.isCompressed!!) {
    private var tasks: ArrayList<PrepareAudioForMessageTask>? = null

    private var text: String? = null
    /**
     * Volatile so a cancel made from another thread is seen when postExecuteCallback reads the
     * flag.
     */
    @Volatile
    private var canceled = false
    private val infoAttachment: DataAttachmentSend = attachment
    private val activityChat: ChatActivity = activity
    private val executor: ThreadPoolExecutor = tasksExecutor
    private val callbackListener: CallbackToPrepareAttachment = listener

    init {
        prepareAndSend(attachment)
    }

    private fun prepareAndSend(attachment: DataAttachmentSend) {
        // text must not be null here; an empty text becomes a single space before normalizing.
        if (attachment.text!!.length == 0) {
            attachment.text = " "
        }
        text = TextUtils2.normalizeText(attachment.text!!, false)
        // Normalizing can still yield an empty string, so it is reset to a space, which the blank
        // check later replaces with a subject built from the attachments.
        if (text != null && text!!.length == 0) {
            text = " "
        }
    }

    override fun postExecuteCallback() {
        activityChat.let {
            val dialogChat: AlertDialog? = activityChat.chatHelper
            // The dialog is closed before the result is examined, so it goes away on success and
            // failure alike.
            if (dialogChat != null && dialogChat.isShowing) {
                dialogChat.dismiss()
            }
        }

        if (isSuccessful && !canceled ) {
            val metadata= MediaMetadata()
            // Playtime is stored as the string form of the duration measured by the base task.
            metadata.playtime = duration.toString()
            var metadataJson: String? = null
            try {
                // A serialization failure is only logged and the attachment is built with null
                // metadata.
                metadataJson = metadata.serialize(JsonBuffer())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val attachmentSend = Attachment(hash, audioPath, 2, 0, metadataJson, null, 0, null, false, null)
            // The preview is keyed by the hashed storage path of the attachment's md5 and carries
            // the same duration.
            val media = VideoPreview.createVideo(MediaStorage.getHashedPath(attachmentSend.attachmentMd5), duration).toJson()
            attachmentSend.attachmentPreviewData = media
            val arrayList = ArrayList<Attachment>()
            arrayList.add(attachmentSend)
            val previewText = AttachmentPreview.firstPreviewText(arrayList)
            val payload = MessageTextBuilder.buildPayload(arrayList)
            val uniqueId = RenlenixUtils.generateUniqueId()
            var myText = text
            // A blank text is replaced by a subject built from the attachments
            if (myText!!.trim { it <= ' ' }.isEmpty()) {
                myText = AttachmentManager.buildMessageText(arrayList)
            }

            activityChat?.let {
                // When the size check fails the method returns without calling any listener
                // method.
                if (!activityChat.checkAttachmentsSize(arrayList)) {
                    return
                }
                infoAttachment.text = myText
                infoAttachment.payload = payload
                infoAttachment.uniqueId = uniqueId
                infoAttachment.count = arrayList.size
                infoAttachment.sent = false
                infoAttachment.previewText = previewText
                infoAttachment.attachments = arrayList
                callbackListener.onFinishPicture(infoAttachment)
            }

        } else if (isSuccessful && !canceled) {
            activityChat?.let {
                infoAttachment.filePath = getCachedPath()
                infoAttachment.maxSize = AppConstants.readMaxFileSizeConfig()
                infoAttachment.compressionRequired = false
                PrepareAttachmentToSend(infoAttachment, activityChat, executor, callbackListener, null)
            }
        } else
            callbackListener.onErrorAudio()



    }

    override fun preExecuteCallback() {
        // Clears the chat input so the text already captured in the constructor is not sent again.
        activityChat.messageText = ""
    }

  /**
   * Once set, postExecuteCallback skips both success branches and reports onErrorAudio, even if
   * preparation succeeded.
   */
  fun cancel() {
       canceled = true
  }
}
