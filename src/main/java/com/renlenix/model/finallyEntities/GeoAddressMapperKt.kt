/*
 * Converts backend locations into GeoAddress values in input order, turning latitude and longitude
 * into doubles and leaving the last field empty.
 */
package com.renlenix.model.finallyEntities

fun mapperBackendToGeoAddress(list: List<app.chat.model.Location2>) : List<GeoAddress> {
    val returnList =  mutableListOf<GeoAddress>()
    list.forEach {
        returnList.add( GeoAddress(it.fullAddress,
            it.latitude.toDouble(),
            it.longitude.toDouble(),
            it.country,
            it.city,
            it.postCode,
            it.state,
            ""))
    }
    return returnList.toList()
}
