package com.renlenix.model.finallyEntities

/**
 * A collection of the cloud drive as the drive screens show it; items is the number of files in
 * it and size their bytes.
 */
class CollectionDrive(
    var name: String,
    var type: CollectionType,
    var items: Int,
    var size: Int
) {
    /** The number of files in the collection. */
    val count: Int
        get() = items
}
