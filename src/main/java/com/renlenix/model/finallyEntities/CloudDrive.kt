package com.renlenix.model.finallyEntities

import app.chat.model.PageSet

/**
 * The user's cloud drive as stored on the device: its collections, the space granted and used
 * (MB) and the cloud pages of its files.
 */
class CloudDrive(
    var collections: List<CollectionDrive>?,
    var storageGrantedMb: Int,
    var storageUsedMb: Int,
    var pages: PageSet?
)
