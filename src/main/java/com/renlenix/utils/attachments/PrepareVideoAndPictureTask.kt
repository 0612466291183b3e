/*
 * Prepares the pictures and videos of one outgoing message by starting a picture task, a video
 * task or both as soon as the object is built. It then collects their finish callbacks through
 * itself. Shared counters decide which finish call is the last one, and only that call merges both
 * attachment lists and passes the result to the listener. When only one kind is present, its
 * result is passed on directly.
 */
package com.renlenix.utils.attachments

import app.model.Attachment
import app.events.CallbackToPrepareAttachment
import com.renlenix.model.finallyEntities.DataAttachmentSend
import com.renlenix.spotbroslib.ChatActivity
import java.util.concurrent.ThreadPoolExecutor

class PrepareVideoAndPictureTask(val attachment: DataAttachmentSend,
                                 val activity: ChatActivity,
                                 private val tasksExecutor: ThreadPoolExecutor,
                                 listener: CallBackFinishPrepareVideoAndPicture
) : CallbackToPrepareAttachment {

    interface CallBackFinishPrepareVideoAndPicture{
        fun onFinishAndGoToSend(infoAttachment: DataAttachmentSend)
        fun onErrorPictureFinish(infoAttachment: Int)
    }

    val callback: CallBackFinishPrepareVideoAndPicture = listener

    /**
     * numImages and numVideos hold the item counts, and numElem is their sum. currentNum grows by
     * a whole kind's count on each finish call.
     */
    var numImages = 0
    var numVideos = 0
    var numElem = 0
    var currentNum = 0
    /**
     * Separate copy handed to the video task, so video results collect apart from the original's
     * attachments.
     */
    var newAttachment: DataAttachmentSend? = null

    // Merges the attachments of the picture and video parts into infoAttachment and hands it on for sending.
    private fun finishCallback(messageAttachments: ArrayList<Attachment>, infoAttachment: DataAttachmentSend) {
        val attachments = attachment.attachments
        val newAttachments = newAttachment?.attachments

        // The original's attachments go first and the video copy's follow, and a null list adds
        // nothing.
        messageAttachments.addAll(attachments ?: arrayListOf())
        messageAttachments.addAll(newAttachments ?: arrayListOf())

        infoAttachment.attachments = messageAttachments

        val text: String = AttachmentManager.buildMessageText(infoAttachment.attachments)
        infoAttachment.text = text

        callback.onFinishAndGoToSend(infoAttachment)
    }

    override fun onErrorPicture(maxMb: Int) {
        callback.onErrorPictureFinish(maxMb)
    }


    override fun onFinishPicture(infoAttachment: DataAttachmentSend) {
        val messageAttachments = arrayListOf<Attachment>()

        // With 2 images and 3 videos, numElem is 5. A picture finish brings currentNum to 2 and
        // does nothing, and the later video finish brings it to 5 and merges.
        currentNum += numImages
        val num = currentNum
        // With no videos, the picture result goes straight to the listener unmerged.
        if(numVideos == 0){
            callback.onFinishAndGoToSend(infoAttachment)
        } else if(num == numElem){
            finishCallback(messageAttachments, infoAttachment)
        }
    }

    override fun onFinishVideo(infoAttachment: DataAttachmentSend) {

        val messageAttachments = arrayListOf<Attachment>()

        currentNum += numVideos
        val num = currentNum
        // This mirrors onFinishPicture: with no images, the video result is passed on as is.
        if(numImages == 0){
            callback.onFinishAndGoToSend(infoAttachment)
        } else if(num == numElem) {
            finishCallback(messageAttachments, infoAttachment)
        }
    }

    override fun onFinishLocation(infoAttachment: DataAttachmentSend) {}
    override fun onErrorAudio() {}
    override fun onFinishAudio(infoAttachment: DataAttachmentSend) {}
    override fun onFinishFile(infoAttachment: DataAttachmentSend) {}

    private fun prepareVideoAndPicture(){
        // A null list counts as zero items.
        numImages = attachment.multimediaAndAudio?.size ?: 0
        numVideos = attachment.listUrisVideo?.size ?: 0
        numElem = numImages + numVideos

        if(numImages > 0){
            PreparePictureTaskV2(attachment, activity, this).executeOnExecutor(tasksExecutor, null)
        }
        if(numVideos > 0) {
            val resultVideos = attachment.listUrisVideo
            // listUrisVideo fills two constructor positions, and attachments starts empty.
            newAttachment = DataAttachmentSend(attachment.chatSBcode,
                attachment.text,
                attachment.listUrisVideo,
                attachment.forward,
                attachment.notify,
                attachment.dateTimestamp,
                attachment.mimeType,
                attachment.maxSize,
                attachment.fromMessage,
                attachment.typeAttachment,
                attachment.listUrisVideo
            ).apply { attachments = arrayListOf() }

            PrepareVideoTaskV2(newAttachment!!, activity, tasksExecutor, this, callback).executeOnExecutor(tasksExecutor, null)
        }
    }

    /**
     * This comes after the property declarations, so callback and the counters are set before any
     * task starts.
     */
    init {
        prepareVideoAndPicture()
    }
}
