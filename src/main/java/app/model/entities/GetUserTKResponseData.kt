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

    /**
     * Null fields are omitted. The profile is nested as its own map under "user_profile".
     */
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (tk != null) map.put("tk", this.tk!!)
        if (profile != null) map.put("user_profile", this.profile!!.toMap())
        return map
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Value equality over tk and profile. hashCode hashes the same two fields.
        if (o is GetUserTKResponseData) return (tk == o.tk) &&
                (profile == o.profile)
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
