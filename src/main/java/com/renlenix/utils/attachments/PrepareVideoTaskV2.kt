/*
 * Turns the media sources of a DataAttachmentSend into compressed video attachments and reports
 * them to the chat. Construction builds one VideoCompressTask per source but does not start them.
 * doInBackground runs them, and onCompressSuccess picks the outcome. If every task saved its
 * thumbnail, finishOnSuccess fills infoAttachment and calls onFinishVideo; otherwise the first
 * failing source goes to PrepareAttachmentToSend as a large plain file. The task list, the
 * progress dialog and the canceled flag are shared across these steps.
 */
package com.renlenix.utils.attachments

import android.view.View
import android.widget.ProgressBar
import app.image.compress.VideoCompressTask
import app.attachment.FilePreview
import com.renlenix.base.ThemeHelper
import com.renlenix.base.ToastHelper
import app.model.Attachment
import app.events.CallbackToPrepareAttachment
import com.renlenix.interfaces.IDialogConfirmationListener
import app.mime.MediaStorage
import com.renlenix.model.finallyEntities.AttachmentType
import com.renlenix.model.finallyEntities.DataAttachmentSend
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.ChatActivity
import com.renlenix.utils.AppConstants
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.MessageTextBuilder
import com.renlenix.utils.RenlenixUtils
import com.renlenix.utils.TextUtils2
import com.renlenix.utils.attachments.PrepareVideoAndPictureTask.CallBackFinishPrepareVideoAndPicture
import java.io.File
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs one VideoCompressTask per source URI, then fills infoAttachment with the resulting
 * attachments and passes it to callbackListener.
 */
class PrepareVideoTaskV2 constructor(attachment: DataAttachmentSend, activity: ChatActivity, tasksExecutor: ThreadPoolExecutor, listener: CallbackToPrepareAttachment, listenerV2: CallBackFinishPrepareVideoAndPicture) : VideoCompressTask(), IDialogConfirmationListener {
    private val infoAttachment: DataAttachmentSend

    private val listenerV2: CallBackFinishPrepareVideoAndPicture


    private val activityChat: ChatActivity


    private val callbackListener: CallbackToPrepareAttachment
    /**
     * Stays null until onCompressFailure builds it, so progress callbacks that arrive earlier are
     * dropped.
     */
    private var progressDialog: android.app.AlertDialog? = null
    private var builder: android.app.AlertDialog.Builder? = null

    private val executor: ThreadPoolExecutor
    /**
     * Stays null when the attachment has no multimediaAndAudio; every later loop dereferences it
     * with !!.
     */
    private var tasks: ArrayList<VideoCompressTask>? = null
    private var text: String? = null

    /**
     * Volatile so that a cancel() from another thread is seen by onCompressSuccess; the flag is
     * read only there and does not stop tasks that are already running.
     */
    @Volatile
    private var canceled: Boolean = false


    fun getListenerV2(): CallBackFinishPrepareVideoAndPicture {
        return listenerV2
    }

    /**
     * Fields are assigned before prepareAndSend runs, because that method and the lambdas it
     * creates use them.
     */
    init {
        this.listenerV2 = listenerV2
        this.activityChat = activity
        this.infoAttachment = attachment
        this.executor = tasksExecutor
        this.callbackListener = listener
        prepareAndSend(attachment)

    }

    private fun finishOnSuccess() {
        // A false result here drops the whole batch with a toast. The size shown is the config
        // value divided by 2^20; for example, 20971520 becomes "20.0".
        if (!isThumbnailSaved()) {

            //If any video is not allowed to be send, cancel everything.
            if (activityChat != null) {
                ToastHelper.showToast(activityChat, activityChat.getString(R.string.could_not_load_video_check_size,
                    "" + AppConstants.readMaxFileSizeConfig() / 1.048576E6))
            }
            return
        }
        val attachments = ArrayList<Attachment>()
        // Relies on at least one task, since attachments.get(0) below needs an element.
        for (task in tasks!!) {
            val attachment = Attachment(task.videoHash, task.destinationPath, 3, 0, task.getThumbnailMetadata(), null, 0, null, false, null)
            attachment.userInfo["PathOrigin"] = task.sourcePath.toString()
            attachment.userInfo["PathOriginFromCamera"] = task.destinationPath.toString()
            attachment.attachmentPreviewData = FilePreview.createFileWithMd5(MediaStorage.getHashedPath(task.thumbnailHash), task.videoHash).toJson()
            attachments.add(attachment)
        }
        val desc = MessageTextBuilder.build(attachments)
        val preview = attachments.get(0).attachmentPreviewData.toString()
        val unique = RenlenixUtils.generateUniqueId()
        text = ChatActivity.splitLongText(text, attachments)
        // If the size check fails, the method returns without calling callbackListener.
        if (!activityChat.checkAttachmentsSize(attachments)) {
            return
        }
        var message = text as String
        // A text of only whitespace or control characters is replaced by text built from the
        // attachments.
        if (message.trim { it <= ' ' }.isEmpty()) {
            message = AttachmentManager.buildMessageText(attachments)
        }
        infoAttachment.text = message
        infoAttachment.payload = desc
        infoAttachment.uniqueId = unique
        infoAttachment.count = attachments.size
        infoAttachment.sent = false
        infoAttachment.previewText = preview
        infoAttachment.attachments = attachments
        callbackListener.onFinishVideo(infoAttachment)


    }

    /**
     * Lists each task's thumbnailPath in task order.
     */
    private val thumbnailFiles: List<String>
        get() {
            val files = ArrayList<String>()
            for (task in tasks!!) {
                files.add(task.thumbnailPath)
            }
            return files
        }

    private fun prepareAndSend(attachment: DataAttachmentSend) {
        // Empty text is set to " " both before and after normalization, so a blank result still
        // stays non-empty. A null attachment.text throws at the !!.
        if (attachment.text!!.isEmpty()) {
            attachment.text = " "
        }
        text = TextUtils2.normalizeText(attachment.text, false)
        if (text != null) {
            if (text!!.isEmpty()) {
                text = " "
            }
        }

        val sources = attachment.multimediaAndAudio
        if (sources != null) {
            tasks = ArrayList<VideoCompressTask>()
            for (source in sources) {
                // deleteOriginal is unwrapped with !!, so it must be set. The lambda receives
                // progress as a float and rounds it into the dialog's bar.
                tasks!!.add(VideoCompressTask(source.toString(), attachment.deleteOriginal!!, false, { f ->
                    // Reflects the compression progress in the dialog, once it exists
                    if (progressDialog != null) {
                        val mProgress = progressDialog!!.findViewById<View>(R.id.progressBarSendVideo2) as ProgressBar
                        mProgress.progress = Math.round(f)
                    }

                }))
            }
        }

    }

    protected override fun doInBackground(vararg params: Void?): Void? {


        // Each task's execute() result is waited on with get() before the next starts, so
        // compressions run one at a time. A failure is logged, and the loop moves on to the next
        // source.
        for (task in tasks!!) {
            try {
                task.execute().get()
                DebugLogger.d("finished task for video " + task.sourcePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        return null
    }

    /**
     * True only when every task saved its thumbnail, and true for an empty list.
     */
    override fun isThumbnailSaved(): Boolean {
        for (task in tasks!!) {
            if (!task.isThumbnailSaved()) {
                return false
            }
        }
        return true
    }

    override fun onResult(result: IDialogConfirmationListener.DialogConfirmationResult?) {
        if (result == IDialogConfirmationListener.DialogConfirmationResult.Yes) {
            activityChat.setMessageText("")
            finishOnSuccess()
        }
        // Thumbnails are deleted after any answer. On Yes, finishOnSuccess runs first, so they
        // still exist while the attachments are built.
        for (task in tasks!!) {
            File(task.thumbnailPath).delete()
        }
    }

    protected override fun onCompressSuccess() {
        try {
            // Both dialogs are dismissed even when the work was canceled.
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }
            if (activityChat != null) {
                val dialog = activityChat.getChatHelper()
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss()
                }
            }

            if (activityChat != null && !canceled) {
                if (!isThumbnailSaved()) {
                    // A video task failed: hand the attachment over to PrepareAttachmentToSend
                    // as a plain file
                    infoAttachment.filePath = tasks!!.first { !it.isThumbnailSaved() }.sourcePath
                    infoAttachment.maxSize = AppConstants.readMaxFileSizeConfig()
                    infoAttachment.compressionRequired = false
                    infoAttachment.typeAttachment = AttachmentType.FILE
                    infoAttachment.fileName = infoAttachment.filePath
                    infoAttachment.fileSize = infoAttachment.maxSize
                    infoAttachment.isLargeFile = true
                    PrepareAttachmentToSend(infoAttachment, activityChat, executor, callbackListener, listenerV2)
                    return
                }
                finishOnSuccess()
            }
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so the caller gets no callback.
            e.printStackTrace()
        }
    }

    protected override fun onCompressFailure() {
        // Builds and shows the progress dialog. The bar's id is the one the lambdas in
        // prepareAndSend look up, and its max of 100 matches the rounded progress values.
        builder = android.app.AlertDialog.Builder(activityChat)
        builder!!.setTitle(R.string.preparing_and_sending_video_this_may_take_a_while)

        val mProgress = ProgressBar(activityChat, null, android.R.style.Widget_ProgressBar_Small)
        mProgress.progressDrawable = activityChat.resources.getDrawable(android.R.drawable.progress_horizontal)
        mProgress.progressTintList = android.content.res.ColorStateList.valueOf(ThemeHelper.getPrimaryLightColor(activityChat))
        mProgress.id = R.id.progressBarSendVideo2
        mProgress.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        mProgress.progress = 0
        mProgress.max = 100


        val dialogView = android.widget.LinearLayout(activityChat)
        dialogView.orientation = android.widget.LinearLayout.VERTICAL
        dialogView.addView(android.widget.LinearLayout(activityChat), android.widget.LinearLayout.LayoutParams(1, 50))
        val params = android.widget.LinearLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, 16)
        params.setMargins(50, 0, 50, 0)
        dialogView.addView(mProgress, params)
        dialogView.addView(android.widget.LinearLayout(activityChat), android.widget.LinearLayout.LayoutParams(1, 50))

        builder!!.setView(dialogView)

        progressDialog = builder!!.create()


        if (progressDialog != null) {
            // A non-cancelable dialog can only be closed by the dismiss in onCompressSuccess.
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }

    }

    /**
     * Only sets the flag; compression keeps going, but onCompressSuccess then neither sends nor
     * falls back.
     */
    fun cancel() {
        canceled = true

    }

}
