/*
 * Wraps an optional user profile and converts it to a string-keyed map for serialization, nesting
 * the profile's own map under "user_profile"; equality and hashing follow the single user field.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class AcceptInvitationResponseData {

    var user: UserProfile? = null
        get() = field
        set(value) {
            field = value
        }

    constructor() {
    }

    constructor(user: UserProfile?) {
        this.user = user
    }

    @Throws(Exception::class)
    fun toMap() : Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()

        // When user is null the returned map is empty rather than holding a null entry.
        if (user != null) {
            map["user_profile"] = user!!.toMap()
        }

        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AcceptInvitationResponseData) return false

        return user == other.user
    }

    override fun hashCode(): Int {
        return Objects.hash(user)
    }

    override fun toString(): String {
        var string = ""
        string = "${string}User : $user"

        return "$string\n"
    }
}
