/*
 * Holds an optional group code and up to two user profiles, and turns them into a string-keyed map
 * for output. Equality and hashing use all three fields, so two contexts match only when the group
 * code and both users are equal.
 */
package app.model.entities

import java.util.Objects

class BilateralOrGroupContext (
    var groupSbcode: String? = null,

    var user1: SbcodeProfile? = null,

    var user2: SbcodeProfile? = null
) {
    fun toMap(): Map<String, Any> {
        val map = hashMapOf<String, Any>()

        // A null field adds no key, so a context with all fields null gives an empty map rather
        // than null values.
        groupSbcode?.let { groupSbcode ->
            map["sbcode"] = groupSbcode
        }

        // Each user goes in as the map its own toMap returns, nesting one map inside another.
        user1?.let { user1 ->
            map["user_1"] = user1.toMap()
        }

        user2?.let { user2 ->
            map["user_2"] = user2.toMap()
        }

        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BilateralOrGroupContext) return false
        return groupSbcode == other.groupSbcode &&
                user1 == other.user1 &&
                user2 == other.user2
    }

    override fun hashCode(): Int {
        return Objects.hash(groupSbcode, user1, user2)
    }

    override fun toString(): String {
        var result = ""

        result += "GroupSbcode : $groupSbcode"
        result += ", User1 : $user1"
        result += ", User2 : $user2"
        // The trailing newline puts each printed context on its own line.
        result += "\n"

        return result
    }
}
