/*
 * Carries the details of an ended call, namely its event type, the user and the call id, and turns
 * them into a string-keyed map. The fields are nullable and can be set by the full constructor or
 * after the empty one. equals and hashCode use all three.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class MeetEndCallPushNotificationData {

    var type: String? = null

    var user: UserProfile? = null

    var callId: String? = null

    constructor()

    constructor(type: String?,
        user: UserProfile?,
        callId: String?) {
        this.type = type
        this.user = user
        this.callId = callId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetEndCallPushNotificationData) return false
        return type == other.type &&
            user == other.user &&
            callId == other.callId
    }

    override fun hashCode(): Int {
        return Objects.hash(type, user, callId)
    }

    override fun toString(): String {
        var meetEndCallPushNotificationDataString = ""
        meetEndCallPushNotificationDataString += "Type : $type"
        meetEndCallPushNotificationDataString += ", User : $user"
        meetEndCallPushNotificationDataString += ", CallId : $callId"
        meetEndCallPushNotificationDataString += "\n"

        return meetEndCallPushNotificationDataString
    }

    /**
     * type is written under meet_event_type and callId under call_id. user becomes the nested map
     * from its own toMap, stored under active_subject. Null fields are left out, so an instance
     * with no fields set gives an empty map.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val mapRepresentation: MutableMap<String, Any> = HashMap()
        if (type != null) {
            mapRepresentation["meet_event_type"] = type!!
        }

        if (user != null) {
            mapRepresentation["active_subject"] = user!!.toMap()
        }

        if (callId != null) {
            mapRepresentation["call_id"] = callId!!
        }

        return mapRepresentation
    }

}
