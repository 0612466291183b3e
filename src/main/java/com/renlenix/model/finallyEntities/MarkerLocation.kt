package com.renlenix.model.finallyEntities

/**
 * An icon marker placed on the live-location map of a chat. creatorSbcode is the sbcode part of
 * the server's creator field; markerId names the icon.
 */
class MarkerLocation(
    var id: String?,
    var name: String?,
    var creatorSbcode: String?,
    var collection: String?,
    var markerId: String?,
    var latitude: String?,
    var longitude: String?
) {
    /** The sbcode of the user who placed the marker. */
    val sbcode: String?
        get() = creatorSbcode

    /** The icon type of the marker, its markerId. */
    val type: String?
        get() = markerId

    /**
     * The marker as the server names its fields (see MarkerNotification); null fields are left
     * out.
     */
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        id?.let { map["id"] = it }
        creatorSbcode?.let { map["creator"] = it }
        name?.let { map["name"] = it }
        collection?.let { map["collection"] = it }
        markerId?.let { map["marker_id"] = it }
        latitude?.let { map["latitude"] = it }
        longitude?.let { map["longitude"] = it }
        return map
    }
}
