package com.renlenix.model.finallyEntities

/**
 * What a chat attachment send carries; PrepareAttachmentToSend picks the preparing task by it.
 */
enum class AttachmentType {
    IMAGE, VIDEO, VIDEOANDIMAGE, AUDIO, FILE, LOCATION, YOUTUBE
}
