/*
 * Bundles the ctk and iv strings, a user profile, a backend topology and an active datacenter
 * name, and turns them into a string-keyed map. The profile and topology become nested maps
 * through their own toMap. Null fields are dropped, and the map keys differ from the property
 * names: the profile goes under "user_profile" and the camel-case fields go under snake_case keys.
 * equals, hashCode and toString all cover the same five fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class UserCtkResponse {
    var ctk: String? = null
    var iv: String? = null
    var profile: UserProfile? = null
    var backendTopology: BackendTopology? = null
    var activeDatacenter: String? = null

    constructor() {}

    constructor(
        ctk: String?,
        iv: String?,
        profile: UserProfile?,
        backendTopology: BackendTopology?,
        activeDatacenter: String?
    ) {
        this.ctk = ctk
        this.iv = iv
        this.profile = profile
        this.backendTopology = backendTopology
        this.activeDatacenter = activeDatacenter
    }

    /**
     * Each field is compared with ==, so the profile and topology rely on their own equals
     * methods.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is UserCtkResponse) {
            return ctk == other.ctk &&
                    iv == other.iv &&
                    profile == other.profile &&
                    backendTopology == other.backendTopology &&
                    activeDatacenter == other.activeDatacenter
        }
        return false
    }

    /**
     * An exception from the profile or topology conversion propagates to the caller before the map
     * is returned.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val nodes: MutableMap<String, Any> = HashMap()
        if (ctk != null) {
            nodes["ctk"] = ctk!!
        }
        if (iv != null) {
            nodes["iv"] = iv!!
        }
        if (profile != null) {
            nodes["user_profile"] = profile!!.toMap()
        }
        if (backendTopology != null) {
            nodes["backend_topology"] = backendTopology!!.toMap()
        }
        if (activeDatacenter != null) {
            nodes["active_datacenter"] = activeDatacenter!!
        }
        return nodes
    }

    override fun hashCode(): Int {
        return Objects.hash(ctk, iv, profile, backendTopology, activeDatacenter)
    }

    /**
     * Fields that are not set print as "null", and the whole string ends with a newline.
     */
    override fun toString(): String {
        var res = ""
        res += "Ctk : $ctk"
        res += ", Iv : $iv"
        res += ", Profile : $profile"
        res += ", BackendTopology : $backendTopology"
        res += ", ActiveDatacenter : $activeDatacenter"
        return "$res\n"
    }
}
