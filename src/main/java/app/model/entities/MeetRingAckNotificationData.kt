/*
 * Holds a user profile and a call id and turns them into a map with "active_subject" and "call_id"
 * keys, leaving out either one when it is null. equals and hashCode both use these two fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class MeetRingAckNotificationData {

    // CONSTRUCTOR
    constructor()
    constructor(user: UserProfile?, callId: String?) {
        this.user = user
        this.callId = callId
    }

    // PROPERTIES
    var user: UserProfile? = null
    var callId: String? = null

    // WORKS
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {

        // With callId "c7" and no user, the map is just {"call_id": "c7"}.
        val map: MutableMap<String, Any> = HashMap()

        // The null check keeps the !! below from throwing; user is a var, so it cannot be
        // smart-cast.
        if (this.user != null) {
            map["active_subject"] = this.user!!.toMap()
        }

        this.callId?.let { map["call_id"] = it }


        return map

    }
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        return if (other is MeetRingAckNotificationData) {
            this.user == other.user && this.callId == other.callId
        } else {
            false
        }

    }
    override fun hashCode(): Int {
        return Objects.hash(this.user, this.callId)
    }
    override fun toString(): String {
        var buffer = ""
        buffer += "User : " + this.user
        buffer += ", CallId : " + this.callId
        buffer += "\n"
        return buffer
    }


}
