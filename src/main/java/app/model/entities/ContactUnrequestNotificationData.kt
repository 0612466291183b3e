/*
 * Wraps a single user profile for a contact-unrequest notification and gives it as a map.
 * Equality, hash and text form all rest on that one profile.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

/**
 * Notification data emitted whenever a user has unrequested another user
 */

class ContactUnrequestNotificationData (
    /**
     * The user that unrequest
     */
    var userProfile: UserProfile? = null
) {
    fun toMap() : Map<String, Any> {
        val map = hashMapOf<String, Any>()

        // With no profile the map is empty. Otherwise the profile's own map is nested under the
        // active_subject key.
        userProfile?.let {
            map["active_subject"] = it.toMap()
        }

        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactUnrequestNotificationData) return false
        return userProfile == other.userProfile
    }

    override fun hashCode(): Int {
        return Objects.hash(userProfile)
    }

    override fun toString(): String {
        var result = ""

        result += "UserProfile : $userProfile"
        result += "\n"

        return result
    }
}
