/*
 * Pairs a user profile with a timestamp string, both optional. toMap nests the user as a map and
 * stores the timestamp as given, skipping nulls, while equals and hashCode use both fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class UserTimestamp(
        var user: UserProfile? = null,
        var timestamp: String? = null) {

    fun toMap(): Map<String, Any> {
        val result = HashMap<String, Any>()
        user?.let {result.put("user", it.toMap()) }
        // The timestamp is stored as the raw string with no parsing, so its format is whatever the
        // caller supplied.
        timestamp?.let {result.put(KEY_TIMESTAMP, it) }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other is UserTimestamp) {
            return this.user == other.user &&
                    this.timestamp == other.timestamp
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(user, timestamp)
    }

    override fun toString(): String {
        var result = "User : " + user
        result += ", Timestamp : " + timestamp
        return result + "\n"
    }
    
    
    companion object {

        val KEY_TIMESTAMP = "timestamp"
    }

}
