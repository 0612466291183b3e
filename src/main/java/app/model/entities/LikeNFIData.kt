/*
 * Wraps an optional user profile with value equality on that profile, and turns it into a
 * string-keyed map.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class LikeNFIData(
    var user: UserProfile? = null
){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is LikeNFIData) {
            return this.user == other.user
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(
            user
        )
    }

    fun toMap(): Map<String, Any> {
        val map = hashMapOf<String, Any>()
        // The user is nested as its own map. When user is null, the returned map is empty.
        this.user?.apply { map["user"] = this.toMap() }
        return map
    }

    override fun toString(): String {
        var info = ""
        info += "User : $user"
        info += "\n"
        return info
    }
}
