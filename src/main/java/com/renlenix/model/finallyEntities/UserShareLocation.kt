package com.renlenix.model.finallyEntities

import app.chat.model.UserProfile

/**
 * One row of the live-location lists: a user sharing the location, or an icon marker (type
 * "type_marker_icon", the icon resource id in imageUrl). distance is from the own position and
 * meters from the map pointer, both as text; the adapters update them in place.
 */
class UserShareLocation(
    var sbcode: String?,
    var distance: String?,
    var latitude: String?,
    var longitude: String?,
    var timestamp: String?,
    var profile: UserProfile?,
    var imageUrl: String?,
    var type: String?,
    var expiry: Long?,
    var reachable: Boolean?,
    var batteryLevel: String?,
    var meters: String?,
    var altitude: String?
) {
    /** Name shown for the row when the profile gives none. */
    var name: String? = null

    /** Whether the user is a saved contact; null when not known. */
    var isDone: Boolean? = null

    /** The list adapter's name for imageUrl (a picture URL, or a marker's icon resource id). */
    var image: String?
        get() = imageUrl
        set(value) {
            imageUrl = value
        }

    /** The comparators' name for meters, the distance from the map pointer. */
    var distancePointer: String?
        get() = meters
        set(value) {
            meters = value
        }

    /** The chat adapter's name for imageUrl: a marker's icon resource id. */
    val icon: String?
        get() = imageUrl

    /** The time of the last location report. */
    val timeReport: String?
        get() = timestamp

    override fun toString(): String {
        return "UserShareLocation(sbcode=$sbcode, distance=$distance, latitude=$latitude, " +
                "longitude=$longitude, type=$type)"
    }
}
