/*
 * Sends one DataAttachmentSend to a preparation task chosen by its type, and does so as soon as
 * the object is constructed. For image, audio, video, file and location, an AsyncTask is started
 * with executeOnExecutor on the given executor. For video-and-image and YouTube links, the task
 * object is only constructed, so any work it does must start in its own constructor. Types not
 * listed in the switch do nothing.
 */
package com.renlenix.utils.attachments

import app.events.CallbackToPrepareAttachment
import com.renlenix.model.finallyEntities.AttachmentType
import com.renlenix.model.finallyEntities.DataAttachmentSend
import com.renlenix.spotbroslib.ChatActivity
import java.util.concurrent.ThreadPoolExecutor

/**
 *   This class is responsible for preparing attachment for send,
 *   depending on its type this class chooses necessary step to perform
 */
class PrepareAttachmentToSend(
    val attachment: DataAttachmentSend,
    val activity: ChatActivity,
    tasksExecutor: ThreadPoolExecutor,
    val listener: CallbackToPrepareAttachment?,
    val listenerV2: PrepareVideoAndPictureTask.CallBackFinishPrepareVideoAndPicture?
) {

    /**
     * Every branch except VIDEOANDIMAGE throws through !! when listener is null. VIDEOANDIMAGE
     * needs listenerV2 instead. VIDEO needs both, because prepareAndSendVideo also dereferences
     * listenerV2.
     */
    init {
        when (attachment.getType()) {
            AttachmentType.IMAGE -> {
                prepareAndSendImage(attachment, activity, tasksExecutor, listener!!)
            }
            AttachmentType.AUDIO -> {
                prepareAndSendAudio(attachment, activity, tasksExecutor, listener!!)
            }
            AttachmentType.VIDEO -> {
                prepareAndSendVideo(attachment, activity, tasksExecutor, listener!!)
            }
            AttachmentType.FILE -> {
                prepareAndSendFile(attachment, activity, tasksExecutor, listener!!)
            }
            AttachmentType.YOUTUBE -> {
                prepareAndSendYoutubeLink(attachment, activity, tasksExecutor, listener!!)
            }
            AttachmentType.LOCATION -> {
                prepareAndSendLocation(attachment, activity, tasksExecutor, listener!!)
            }
            AttachmentType.VIDEOANDIMAGE -> {
                prepareAndSendVideoAndImage(attachment, activity, tasksExecutor, listenerV2!!)
            }
            else -> {
            }
        }
    }

    private fun prepareAndSendAudio(attachment: DataAttachmentSend, activity: ChatActivity, executor: ThreadPoolExecutor, listener: CallbackToPrepareAttachment) {
        // Unlike the file, image and location tasks, the audio task also receives the executor.
        PrepareAndSendAudio(attachment, activity, executor, listener).executeOnExecutor(executor, null)
    }

    private fun prepareAndSendFile(attachment: DataAttachmentSend, activity: ChatActivity, executor: ThreadPoolExecutor, listener: CallbackToPrepareAttachment) {
        PrepareAndSendFile(attachment, activity, listener).executeOnExecutor(executor, null)
    }

    private fun prepareAndSendImage(attachment: DataAttachmentSend, activity: ChatActivity, executor: ThreadPoolExecutor, listener: CallbackToPrepareAttachment) {
        PreparePictureTaskV2(attachment, activity, listener).executeOnExecutor(executor, null)
    }

    private fun prepareAndSendLocation(attachment: DataAttachmentSend, activity: ChatActivity, executor: ThreadPoolExecutor, listener: CallbackToPrepareAttachment) {
        PrepareAndSendLocation(attachment, activity, listener).executeOnExecutor(executor, null)
    }

    private fun prepareAndSendVideo(attachment: DataAttachmentSend, activity: ChatActivity, executor: ThreadPoolExecutor, listener: CallbackToPrepareAttachment) {
        // The property listenerV2 is read here as well, so a null value throws even when listener
        // is set.
        PrepareVideoTaskV2(attachment, activity, executor, listener, listenerV2!!).executeOnExecutor(executor, null)
    }

    private fun prepareAndSendVideoAndImage(attachment: DataAttachmentSend, activity: ChatActivity, executor: ThreadPoolExecutor, listener: PrepareVideoAndPictureTask.CallBackFinishPrepareVideoAndPicture) {
        // The task is only constructed here. Nothing in this method calls execute on it, so it
        // must start itself if it is to run at all.
        PrepareVideoAndPictureTask(attachment, activity, executor, listener)
    }

    private fun prepareAndSendYoutubeLink(attachment: DataAttachmentSend, activity: ChatActivity, executor: ThreadPoolExecutor, listener: CallbackToPrepareAttachment) {
        // Only the attachment and activity reach this task. The executor and listener are accepted
        // as parameters but not used.
        PrepareAnSendYoutubeLink(attachment, activity)
    }
}
