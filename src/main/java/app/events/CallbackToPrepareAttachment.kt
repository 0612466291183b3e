/*
 * Callbacks that report prepared attachments: each finish method passes a DataAttachmentSend,
 * audio errors pass nothing, and picture errors pass an Int.
 */
package app.events

import com.renlenix.model.finallyEntities.DataAttachmentSend

interface CallbackToPrepareAttachment {
    fun onFinishPicture(attachment: DataAttachmentSend)
    fun onFinishVideo(attachment: DataAttachmentSend)

    fun onErrorAudio()
    fun onFinishAudio(attachment: DataAttachmentSend)
    fun onFinishFile(attachment: DataAttachmentSend)
    fun onFinishLocation(attachment: DataAttachmentSend)
    fun onErrorPicture(info:Int)
}
