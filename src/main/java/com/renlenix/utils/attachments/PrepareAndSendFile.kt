/*
 * Caches a picked file through CacheFileTask, using the file's name and size, then turns it into a
 * one-attachment chat message. The constructor only normalizes the message text. onPreExecute
 * clears the input and shows the progress bar and chat dialog, and onPostExecute hides them again.
 * If the file was cached and the task was not canceled, an Attachment of type 10 built from the
 * cached path and metadata is placed in the shared DataAttachmentSend and given to the listener.
 * Otherwise a toast reports the configured size limit in megabytes.
 */
package com.renlenix.utils.attachments

import android.app.AlertDialog
import android.view.View
import app.events.CallbackToPrepareAttachment
import app.image.compress.CacheFileTask
import app.model.Attachment
import com.renlenix.base.ToastHelper
import com.renlenix.model.finallyEntities.DataAttachmentSend
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.ChatActivity
import com.renlenix.utils.MessageTextBuilder
import com.renlenix.utils.RenlenixUtils
import com.renlenix.utils.TextUtils2
import com.renlenix.utils.AppConstants

class PrepareAndSendFile(
    attachment: DataAttachmentSend,
    activity: ChatActivity,
    listener: CallbackToPrepareAttachment
) :
    CacheFileTask(attachment.fileName, attachment.fileSize!!) {
    private var text: String? = null
    /**
     * Volatile so a cancel made from another thread is seen when onPostExecute reads the flag.
     */
    @Volatile
    private var canceled = false
    private val activityChat: ChatActivity = activity
    private val infoAttachment: DataAttachmentSend = attachment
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
        if (text != null && text!!.length == 0) {
            text = " "
        }
    }


    override fun onPreExecute() {
        // isLargeFile must be set, or this throws before any UI is updated.
        if (infoAttachment.isLargeFile!!) {
            activityChat.showToast(R.string.preparing_and_sending_file_this_may_take_a_while)
        }
        activityChat.messageText = ""
        activityChat.progressBar.visibility = View.VISIBLE

        val chatHelper: AlertDialog? = activityChat.chatHelper
        if (chatHelper != null) {
            chatHelper.show()
        }
    }

    override fun onPostExecute(result: Void?) {
        activityChat.progressBar.visibility = View.INVISIBLE
        activityChat?.let {
            val dialogChat: AlertDialog? = activityChat.chatHelper
            if (dialogChat != null && dialogChat.isShowing) {
                dialogChat.dismiss()
            }
        }

        // A canceled task takes the error branch too, so the user sees the size toast even when
        // caching succeeded.
        if ( !isNotCached() && !canceled ) {
            // hash, cachedPath and metadataJson are results left by the base caching task.
            val attachmentSend = Attachment(hash, cachedPath, 10, 0, null, null, 0, null, false, null)
            attachmentSend.attachmentMetadata = metadataJson
            val arrayList = ArrayList<Attachment>()
            arrayList.add(attachmentSend)
            val payload: String = MessageTextBuilder.buildPayload(arrayList)
            val uniqueId = RenlenixUtils.generateUniqueId()
            text = ChatActivity.getLimitedText(text, arrayList)
            // The cast requires getLimitedText to return non-null text.
            var myText: String = text as String
            // A blank text is replaced by a subject built from the attachments
            if (myText.trim { it <= ' ' }.isEmpty()) {
                myText = AttachmentManager.buildMessageText(arrayList)
            }
            activityChat?.let {
                // When the size check fails, nothing is handed to the listener and no toast is
                // shown.
                if (!activityChat.checkAttachmentsSize(arrayList))
                    return
                infoAttachment.text = myText
                infoAttachment.payload = payload
                infoAttachment.uniqueId = uniqueId
                infoAttachment.count = arrayList.size
                infoAttachment.sent = false
                // Unlike the audio path, no preview text is set for a plain file.
                infoAttachment.previewText = null
                infoAttachment.attachments = arrayList
                callbackListener.onFinishAudio(infoAttachment)
            }

        } else {
            activityChat?.let {
                // The limit is shown in megabytes, for example 10485760 bytes / (1024 * 1024.0)
                // gives "10.0".
                ToastHelper.showToast(activityChat,
                    activityChat.getString(
                        R.string.could_not_load_file_check_size,
                        "" + AppConstants.readMaxFileSizeConfig()/(1024 * 1024.0)
                    )
                )
            }

        }
    }

    fun cancel() {
      canceled = true
  }

}
