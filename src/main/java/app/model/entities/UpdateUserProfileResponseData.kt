/*
 * Wraps an optional user profile returned by a profile update and offers two outputs: serialize
 * writes it into a MessageBuffer, and toMap puts it into a plain map. Both use the key
 * "user_profile", and both write nothing when the profile is null.
 */
package app.model.entities

import app.api.contract.MessageBuffer
import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class UpdateUserProfileResponseData {
    var userProfile: UserProfile? = null

    constructor() {}

    constructor(userProfile: UserProfile?) {
        this.userProfile = userProfile
    }

    /**
     * Keeps the same key as toMap, so a change to one key needs the same change in the other.
     */
    @Throws(Exception::class)
    fun serialize(buffer: MessageBuffer) {
        if (userProfile != null) buffer.writeMap("user_profile", userProfile!!.toMap())
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val out: MutableMap<String, Any> = HashMap()
        if (userProfile != null) out["user_profile"] = userProfile!!.toMap()
        return out
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUserProfileResponseData) return false
        return userProfile == other.userProfile
    }

    override fun hashCode(): Int {
        // With a null profile this hashes the one-element array [null], giving 31.
        return Objects.hash(userProfile)
    }

    override fun toString(): String {
        var str = ""
        str += "UserProfile : $userProfile"
        return """$str
"""
    }
}
