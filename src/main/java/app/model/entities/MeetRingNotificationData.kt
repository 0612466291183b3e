/*
 * Carries the data for a call ring notification: the user profile, a call id and a token. equals
 * and hashCode compare all three fields. toMap builds a string-keyed map that nests the user's own
 * map.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class MeetRingNotificationData {
    var user: UserProfile? = null
    var callId: String? = null
    var token: String? = null

    constructor() {}
    constructor(user: UserProfile?, callId: String?, token: String?) {
        this.user = user
        this.callId = callId
        this.token = token
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MeetRingNotificationData) {
            return false
        }
        return user == other.user && callId == other.callId && token == other.token
    }

    override fun hashCode(): Int {
        return Objects.hash(user, callId, token)
    }

    /**
     * Null fields are left out. For example, with only callId "c1" set, the result is
     * {call_id=c1}.
     */
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        // The user goes under "creator" as a nested map, not as the profile object.
        user?.let { map["creator"] = it.toMap() }
        callId?.let { map["call_id"] = it }
        token?.let { map["token_id"] = it }
        return map
    }

    override fun toString(): String {
        var data = ""
        data += "User : $user"
        data += ", CallId : $callId"
        data += ", Token : $token"
        data += "\n"
        return data
    }
}
