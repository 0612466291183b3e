/*
 * Wraps a group's list of banned user profiles and turns it into a map under "banned", with
 * equality and hashing based on that list.
 */
package app.model.entities

import app.api.contract.DataModel
import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class ListGroupBannedResponseData(var banned: List<UserProfile>? = null) {

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()

        if (this.banned != null) {
            // Each profile is converted through DataModel.toMapList. A null list leaves the key
            // out, while an empty list still writes "banned".
            val mapList = DataModel.toMapList(banned!!)
            map["banned"] = mapList
        }

        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListGroupBannedResponseData) return false

        // List equality is element by element in order, so the same users in another order are not
        // equal.
        return banned == other.banned
    }

    override fun hashCode(): Int {
        return Objects.hash(banned)
    }

    override fun toString(): String {
        var toString: String? = "Banned : $banned"
        toString += "\n"
        return toString
    }
}
