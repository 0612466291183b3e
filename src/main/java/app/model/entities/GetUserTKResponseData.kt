/*
 * Pairs a tk string with a UserProfile. toMap nests the profile's own toMap result under
 * "user_profile" and omits null fields. equals and hashCode depend on UserProfile's own equality.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class GetUserTKResponseData {
    var tk: String? = null
    var profile: UserProfile? = null

    constructor(tk: String?, profile: UserProfile?) {
        this.tk = tk
        this.profile = profile
    }

    constructor()

    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (tk != null) map.put("tk", this.tk!!)
        // A null profile produces no "user_profile" key at all, rather than an empty map.
        if (profile != null) map.put("user_profile", this.profile!!.toMap())
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is GetUserTKResponseData) return (tk == other.tk) &&
                (profile == other.profile)
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(tk, profile)
    }

    override fun toString(): String {
        var s = ""
        s += "Tk : $tk"
        s += ", Profile : $profile"
        return "$s\n"
    }
}
