/*
 * Wraps one user profile and turns it into a map that holds it under "profile", nested through the
 * profile's own toMap. With no profile, the map is empty. equals and hashCode go by that one
 * field.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class UpdateSelfProfileNotificationData {

    // CONSTRUCTOR
    constructor()
    constructor(profile: UserProfile?) {
        this.profile = profile
    }

    // PROPERTIES
    var profile: UserProfile? = null

    // WORKS
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {

        val map: MutableMap<String, Any> = HashMap()

        if (profile != null) {
            map["profile"] = profile!!.toMap()
        }


        return map

    }
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        return if (other is UpdateSelfProfileNotificationData) {
            this.profile == other.profile
        } else {
            false
        }

    }
    override fun hashCode(): Int {
        return Objects.hash(this.profile)
    }
    /**
     * A null profile prints as "Profile : null", followed by a newline.
     */
    override fun toString(): String {
        var buffer = ""
        buffer += "Profile : " + this.profile
        buffer += "\n"
        return buffer
    }


}
