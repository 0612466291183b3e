/*
 * Wraps a single optional user profile and maps it for serialisation, with equality and hashing
 * that depend only on that profile.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class ContactRequestNotificationData() {

    constructor(userProfile: UserProfile?) : this() {
        this.userProfile = userProfile
    }

    var userProfile: UserProfile? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other is ContactRequestNotificationData) {
            return (userProfile == other.userProfile)
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(userProfile)
    }

    override fun toString(): String {
        var string = ""
        // A missing profile prints as "UserProfile : null".
        string += "UserProfile : " + userProfile
        string += "\n"
        return string
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (userProfile != null) {
            // The profile is nested under the key "active_subject" as its own toMap result, so
            // with no profile the map is empty.
            map.put("active_subject", userProfile!!.toMap())
        }
        return map
    }
}
