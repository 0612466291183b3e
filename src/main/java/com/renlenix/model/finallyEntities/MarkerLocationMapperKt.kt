/*
 * Converts backend marker notifications into MarkerLocation values in input order, copying every
 * field directly except the creator.
 */
package com.renlenix.model.finallyEntities

fun mapperBackendToMarkerLocation(list: List<app.chat.model.MarkerNotification>) : List<MarkerLocation> {
    val returnList =  mutableListOf<MarkerLocation>()
    list.forEach {
        var creator = ""
        // The creator is the second "::" segment, so "a::b::c" gives "b"; with no separator or no
        // creator it stays empty.
        it.creator?.let { owner ->
            val split = owner.split("::")
            if (split.isNotEmpty() && split.size > 1) {
                creator = split[1]
            }
        }
        returnList.add( MarkerLocation(it.id,
            it.name,
            creator, it.collection,
            it.markerId,
            it.latitude,
            it.longitude))
    }
    return returnList.toList()
}
