package com.renlenix.model.finallyEntities

/**
 * A file of a cloud drive collection as the drive screens show it. page is the cloud page the
 * item was read from; selected is the screen's check mark.
 */
class ItemCollectionDrive(
    var attachmentId: String?,
    var thumbnail: String?,
    var category: ItemCategory,
    var name: String?,
    var size: String?,
    var inclusionTime: String?,
    var mimeType: String?,
    var page: String?,
    var selected: Boolean = false
) {
    /** The category, under the name the item adapter filters by. */
    val type: ItemCategory
        get() = category

    /** The file the preview is loaded from. */
    val path: String?
        get() = thumbnail
}
