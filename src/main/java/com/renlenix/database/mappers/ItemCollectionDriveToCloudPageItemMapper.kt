/*
 * Converts lists between Attachment2 records and ItemCollectionDrive entities in both directions,
 * copying attachment id, name, size, mime type, page, thumbnail and inclusion time unchanged. Only
 * the category is translated: Attachment2 carries it as an upper-case string, ItemCollectionDrive
 * as an ItemCategory, and a pair of when-expressions maps between them. Null lists become empty
 * lists.
 */
package com.renlenix.database.mappers

import app.chat.model.Attachment2
import com.renlenix.model.finallyEntities.ItemCollectionDrive
import com.renlenix.model.finallyEntities.ItemCategory

class ItemCollectionDriveToCloudPageItemMapper {
    companion object {
        /**
         * Builds the outgoing Attachment2 from an ItemCollectionDrive; the category is sent as
         * an upper-case string.
         */
        private fun cloudPageItemToItemCollectionDrive(item: ItemCollectionDrive): Attachment2 {
            return Attachment2().apply {
                this.attachmentId = item.attachmentId
                this.inclusionTime = item.inclusionTime
                this.category = getStringFromCategory(item.category)
                this.name = item.name
                this.size = item.size
                this.mimeType = item.mimeType
                this.page = item.page
                this.thumbnail = item.thumbnail
            }
        }

        /**
         * Reads a Attachment2 into an ItemCollectionDrive.
         */
        private fun collectionDriveToCloudCollection(item: Attachment2): ItemCollectionDrive {
            return ItemCollectionDrive(
                attachmentId = item.attachmentId,
                thumbnail = item.thumbnail,
                category = getCategoryFromString(item.category),
                name = item.name,
                size = item.size,
                inclusionTime = item.inclusionTime,
                mimeType = item.mimeType,
                page = item.page
            )
        }

        private fun getCategoryFromString(category: String): ItemCategory {
            // Matching is exact and case-sensitive, so "image" or an empty string falls to Other.
            // An unrecognised string is not kept, so reading "PDF" and writing it back yields
            // "OTHER".
            return when (category) {
                "IMAGE" -> ItemCategory.Image
                "VIDEO" -> ItemCategory.Video
                "AUDIO" -> ItemCategory.Audio
                "FILE" -> ItemCategory.File
                else -> ItemCategory.Other
            }
        }

        private fun getStringFromCategory(category: ItemCategory): String {
            // Any constant not listed here, Other included, is sent as "OTHER", which
            // getCategoryFromString reads back as Other.
            return when (category) {
                ItemCategory.Image -> "IMAGE"
                ItemCategory.Video -> "VIDEO"
                ItemCategory.Audio -> "AUDIO"
                ItemCategory.File -> "FILE"
                else -> "OTHER"
            }
        }

        /**
         * For reading, each Attachment2 goes through collectionDriveToCloudCollection, the
         * converter that returns an ItemCollectionDrive.
         */
        fun listCloudPageItemToItemCollectionDrive(list: List<Attachment2>?): List<ItemCollectionDrive> {
            return list?.map { collectionDriveToCloudCollection(it) } ?: emptyList()
        }

        fun listItemCollectionDriveToCloudPageItem(list: List<ItemCollectionDrive>?): List<Attachment2> {
            return list?.map { cloudPageItemToItemCollectionDrive(it) } ?: emptyList()
        }
    }
}
