package com.renlenix.model.finallyEntities

/**
 * The category of a cloud drive item, read from the server's category text.
 */
enum class ItemCategory {
    Image, Video, Audio, File, Other
}
