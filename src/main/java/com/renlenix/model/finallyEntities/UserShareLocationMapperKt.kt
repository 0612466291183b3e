package com.renlenix.model.finallyEntities

import com.renlenix.desktop.comms.v2API.generated.structs.UserLocation

fun mapperBackendToUserShareLocation(list: List<UserLocation>) : List<UserShareLocation> {
    val returnList =  mutableListOf<UserShareLocation>()
    list.forEach {
        // The fourth profile field is always null here.
        val profile = UserProfile(it.user.sbCode,
            it.user.name,
            it.user.email,
            null,
            it.user.address,
            it.user.city,
            it.user.company,
            it.user.country,
            it.user.postalCode,
            it.user.surname,
            it.user.phoneExtension,
            it.user.phone,
            it.user.jobTitle,
             it.user.department,
                    it.user.website, it.user.birthday)

        returnList.add( UserShareLocation(it.identifier,
            it.meters,
            it.latitude,
            it.longitude,
            it.timestamp,
            profile,
            it.profilePicUrl,
            it.email,
            it.expiry,
            it.reachable,
            it.batteryLevel,
            "",
            it.altitude))


    }

    // Returns a read-only copy with one entry per input item, in input order.
    return returnList.toList()
}
