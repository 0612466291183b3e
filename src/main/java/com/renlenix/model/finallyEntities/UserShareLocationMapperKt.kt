/*
 * Converts backend contact locations into UserShareLocation values in input order and returns a
 * read-only list.
 */
package com.renlenix.model.finallyEntities

import app.chat.model.ContactLocation

fun mapperBackendToUserShareLocation(list: List<ContactLocation>) : List<UserShareLocation> {
    val returnList =  mutableListOf<UserShareLocation>()
    list.forEach {
        // The location already carries the app's own profile of the user.
        val profile = it.user

        // Fields are passed by position in the constructor's order, and the second-to-last
        // argument is always an empty string.
        returnList.add( UserShareLocation(it.identifier,
            it.meters,
            it.latitude,
            it.longitude,
            it.timestamp,
            profile,
            it.profilePicUrl,
            it.email,
            it.expiry,
            it.isReachable,
            it.batteryLevel,
            "",
            it.altitude))


    }

    return returnList.toList()
}
