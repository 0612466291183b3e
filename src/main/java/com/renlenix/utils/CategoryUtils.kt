package com.renlenix.utils

import com.renlenix.model.finallyEntities.ItemCategory

/**
 * The drive category of a cloud page item, from the category text the server sends ("IMAGE",
 * "VIDEO", "AUDIO", "FILE"; anything else is Other), as the cloud mappers read it.
 */
object CategoryUtils {
    @JvmStatic
    fun getItemCategory(category: String?): ItemCategory {
        return when (category) {
            "IMAGE" -> ItemCategory.Image
            "VIDEO" -> ItemCategory.Video
            "AUDIO" -> ItemCategory.Audio
            "FILE" -> ItemCategory.File
            else -> ItemCategory.Other
        }
    }
}
