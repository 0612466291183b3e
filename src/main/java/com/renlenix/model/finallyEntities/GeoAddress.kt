package com.renlenix.model.finallyEntities

/**
 * An address found for a point on the map, with its coordinates.
 */
class GeoAddress(
    var address: String?,
    var latitude: Double,
    var longitude: Double,
    var country: String?,
    var city: String?,
    var postalCode: String?,
    var state: String?,
    var name: String?
)
