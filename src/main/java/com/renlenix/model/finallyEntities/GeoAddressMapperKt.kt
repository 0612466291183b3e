package com.renlenix.model.finallyEntities

fun mapperBackendToGeoAddress(list: List<com.renlenix.desktop.comms.v2API.generated.structs.GeoAddress>) : List<GeoAddress> {
    val returnList =  mutableListOf<GeoAddress>()
    list.forEach {
        returnList.add( GeoAddress(it.address,
            it.latitude.toDouble(),
            it.longitude.toDouble(),
            it.country,
            it.city,
            it.postalCode,
            it.state,
            ""))
    }
    return returnList.toList()
}
