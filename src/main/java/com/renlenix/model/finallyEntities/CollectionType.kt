package com.renlenix.model.finallyEntities

/**
 * The kind of a cloud drive collection: the default one, the uploads one, or one the user made.
 */
enum class CollectionType {
    Default, Uploads, Normal
}
