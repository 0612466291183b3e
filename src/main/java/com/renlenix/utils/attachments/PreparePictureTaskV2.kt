/*
 * Compresses each picture URI of a pending send on a background thread, one after another, and
 * then turns the results into attachment records and message fields for the chat. The constructor
 * builds one task per URI and normalizes the text. onPreExecute shows the progress UI, and
 * doInBackground blocks on each task in turn. onPostExecute hides the progress UI and calls
 * prepareAndSend unless cancel was called or a task failed. onResult is a second way into
 * prepareAndSend after a Yes answer, and it then deletes every task's thumbnail file.
 */
package com.renlenix.utils.attachments

import android.app.AlertDialog
import android.view.View
import android.os.AsyncTask
import app.image.compress.ImageCompressTask
import app.attachment.AttachmentPreview
import app.attachment.ImagePreview
import com.renlenix.base.ToastHelper
import app.model.Attachment
import app.events.CallbackToPrepareAttachment
import com.renlenix.interfaces.IDialogConfirmationListener
import app.mime.MediaStorage
import com.renlenix.model.finallyEntities.DataAttachmentSend
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.ChatActivity
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.FileUriPair
import com.renlenix.utils.RenlenixUtils
import com.renlenix.utils.MessageTextBuilder
import com.renlenix.utils.ParcelableUri
import com.renlenix.utils.TextUtils2
import java.io.File

/**
 * Prepares every picture of the attachment with a [ImageCompressTask] in the background,
 * then fills the [DataAttachmentSend] and hands it to the [CallbackToPrepareAttachment].
 */
class PreparePictureTaskV2(
    private val attachment: DataAttachmentSend,
    activity: ChatActivity,
    private val listener: CallbackToPrepareAttachment
) : AsyncTask<Void, Long, Void>(), IDialogConfirmationListener {

    val activityChat: ChatActivity = activity

    private var progressDialog: AlertDialog? = null
    private var alertBuilder: AlertDialog.Builder? = null

    /**
     * Written by cancel and read in onPostExecute on another thread, hence volatile;
     * doInBackground never checks it, so tasks still run and only the final result is dropped.
     */
    @Volatile
    private var canceled = false

    /**
     * Filled once in initTasks with one task per URI, in source order; it stays null when the send
     * data has no multimedia list.
     */
    private var tasks: ArrayList<ImageCompressTask>? = null
    /**
     * Holds the normalized text from initTasks; prepareAndSend replaces it with the result of
     * splitLongText.
     */
    private var text: String? = null

    init {
        initTasks(attachment, activity)
    }

    /**
     * Stops at the first attachment over the configured maximum and reports that maximum to the
     * listener once. An empty list returns true.
     */
    private fun checkAttachmentsSize(attachments: List<Attachment>): Boolean {
        val max = activityChat.getActivityBase().getSettings().getMaxAttachmentSize()
        for (a in attachments) {
            DebugLogger.d("Attachment: $a")
            if (AttachmentManager.isAttachmentTooLarge(a, max)) {
                listener.onErrorPicture(max)
                return false
            }
        }
        return true
    }

    /**
     * Checks success again because onResult calls this directly, not only onPostExecute.
     */
    private fun prepareAndSend() {
        if (!this.success) {
            if (activityChat != null) {
                ToastHelper.showToastById(
                    activityChat,
                    R.string.could_not_load_image
                )
            }
            return
        }

        val attachments = ArrayList<Attachment>()

        for (t in tasks!!) {
            // Each record takes the task's destination hash, file and image info, with fixed
            // values for the other arguments.
            val a = Attachment(
                t.getDestHash(),
                t.getDestinationFile(),
                1,
                0,
                t.getImageInfo(),
                null,
                0,
                null,
                false, null
            )
            // The preview JSON is built from the thumbnail's hashed storage path, not from the
            // full image.
            val thumb = MediaStorage.getHashedPath(t.getThumbnailHash())
            val image = ImagePreview.createImage(thumb)
            a.setAttachmentPreviewData(image.toJson())
            attachments.add(a)
        }

        val messageText = MessageTextBuilder.build(attachments)
        val previewText = AttachmentPreview.firstPreviewText(attachments)

        val uniqueId = RenlenixUtils.generateUniqueId()

        // The cast below requires splitLongText to return non-null.
        text = ChatActivity.splitLongText(this.text, attachments)
        var subject = text as String
        // a blank text falls back to a subject built from the attachments
        if (subject.trim { it <= ' ' }.isEmpty()) {
            subject = AttachmentManager.buildMessageText(attachments)
        }

        // The size check runs before any field of the attachment is set, so a too-large picture
        // leaves it unchanged, reports the limit through infoAttachment, and never reaches
        // onFinishPicture.
        if (!checkAttachmentsSize(attachments)) {
            return
        }

        // These fields are written only after the size check passes, so a rejected send leaves the
        // attachment as it was.
        attachment.text = subject
        attachment.payload = messageText
        attachment.uniqueId = uniqueId
        attachment.count = attachments.size
        attachment.sent = false
        attachment.previewText = previewText
        attachment.attachments = attachments

        listener.onFinishPicture(attachment)
    }

    /**
     * True only when every task reports success; an empty task list counts as success.
     */
    private val success: Boolean
        get() {
            for (t in tasks!!) {
                if (!t.isSuccess()) {
                    return false
                }
            }
            return true
        }

    private fun getThumbnailFiles(): MutableList<String> {
        val files: MutableList<String> = ArrayList<String>()
        for (t in tasks!!) {
            files.add(t.getThumbnailPath())
        }
        return files
    }

    /**
     * Requires attachment.text to be non-null. For example, "" becomes " " before normalizing, and
     * if normalizing returns "", text becomes " " again.
     */
    private fun initTasks(attachment: DataAttachmentSend, activity: ChatActivity) {
        if (attachment.text!!.length == 0) {
            attachment.text = " "
        }
        text = TextUtils2.normalizeText(attachment.text, false)

        // an empty text is replaced by a single space
        if (text != null && text!!.isEmpty()) {
            text = " "
        }

        val origins = attachment.multimediaAndAudio
        if (origins != null) {
            tasks = ArrayList<ImageCompressTask>()
            for (u in origins) {
                val parcelable = ParcelableUri(u)
                val pair = FileUriPair(null as String?, parcelable)
                // Both flags must be non-null, and the same values apply to every task.
                val addToMediaStore = attachment.addToMediaStore!!
                val deleteOriginal = attachment.deleteOriginal!!
                tasks!!.add(ImageCompressTask(pair, addToMediaStore, deleteOriginal))
            }
        }
    }

    fun cancel() {
        canceled = true
    }

    /**
     * Runs the tasks one after another, since get() blocks until each finishes. An exception is
     * printed and the loop moves on, so the failed task is caught later by success.
     */
    protected override fun doInBackground(vararg params: Void?): Void? {
        for (t in tasks!!) {
            try {
                t.execute().get()
                DebugLogger.d("finished task for image " + t.getSourceUriString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    protected override fun onPostExecute(result: Void?) {
        try {
            // The progress UI is cleared before the cancel check, so it is hidden even when the
            // result is dropped.
            activityChat.getProgressBar().setVisibility(View.INVISIBLE)
            if (activityChat != null) {
                val progress = activityChat.getChatHelper()
                if (progress != null) {
                    if (progress.isShowing()) {
                        progress.dismiss()
                    }
                }
            }

            if (activityChat == null || canceled) {
                return
            }

            if (!this.success) {
                ToastHelper.showToastById(
                    activityChat,
                    R.string.could_not_load_image
                )
            } else {
                prepareAndSend()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Any answer deletes the thumbnails. Yes first clears the input field and then builds and
     * delivers the send.
     */
    override fun onResult(button: IDialogConfirmationListener.DialogConfirmationResult?) {
        if (button == IDialogConfirmationListener.DialogConfirmationResult.Yes) {
            activityChat.setMessageText("")
            prepareAndSend()
        }
        for (t in tasks!!) {
            File(t.getThumbnailPath()).delete()
        }
    }

    override fun onPreExecute() {
        // Shown before the background work starts; onPostExecute hides it again.
        activityChat.getProgressBar().setVisibility(View.VISIBLE)
        val progress = activityChat.getChatHelper()
        if (progress != null) {
            progress.show()
        }
    }
}
