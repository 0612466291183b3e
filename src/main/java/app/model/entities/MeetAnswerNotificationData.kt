/*
 * Carries the answering user's profile and a call id, and gives them as a map with keys
 * active_subject and call_id. Equality and hashing use both fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

/**
 * Notification data emitted whenever a user has answer a meet request
 */

class MeetAnswerNotificationData (
    var user: UserProfile? = null,
    var callId: String? = null
) {
    fun toMap(): Map<String, Any> {
        val map = hashMapOf<String, Any>()

        // A key is added only when its field is non-null, so an instance with both fields null
        // gives an empty map.
        user?.let {
            map["active_subject"] = it.toMap()
        }

        callId?.let {
            map["call_id"] = it
        }

        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetAnswerNotificationData) return false
        return user == other.user && callId == other.callId
    }

    override fun hashCode(): Int {
        return Objects.hash(user, callId)
    }

    /**
     * Null fields print as the text null.
     */
    override fun toString(): String {
        var result = ""

        result += "User : $user"
        result += ", CallId : $callId"
        result += "\n"

        return result
    }
}
