/*
 * Describes a new-contact notification made of a key, a type, a time and the related user profile.
 * Equality covers all four fields, and there is a map form for serialisation.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class NewContactNFI() {

    constructor(key: String?, type: String?, time: String?, user: UserProfile?) : this() {
        this.key = key
        this.type = type
        this.time = time
        this.user = user
    }

    companion object {
        /**
         * The constructors do not copy this identifier into type, so type holds whatever the
         * caller passes.
         */
        const val NEW_CONTACT_NFI_TYPE_ID = "NewContactNFI"
    }

    var key: String? = null
    var type: String? = null
    var time: String? = null
    var user: UserProfile? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other is NewContactNFI) {
            return (key == other.key) && (type == other.type) && (time == other.time) && (user == other.user)
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(key, type, time, user)
    }

    override fun toString(): String {
        var string = ""
        string += "Key : " + key
        string += ", "
        string += "Type : " + type
        string += ", "
        // The time is kept as a plain string and printed exactly as stored.
        string += "Time : " + time
        string += ", "
        string += "User : " + user
        string += "\n"
        return string
    }

    @Throws(Exception::class) fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (key != null) {
            map.put("key", key!!)
        }
        if (type != null) {
            map.put("type", type!!)
        }
        if (time != null) {
            map.put("time", time!!)
        }
        if (user != null) {
            // The profile goes under "entity", not "user", as its own toMap result. Null fields
            // are left out, so an instance from the no-arg constructor maps to an empty map.
            map.put("entity", user!!.toMap())
        }
        return map
    }
}
