/*
 * Holds a group code and two user profiles and converts them into a map, with each profile nested
 * as its own map. Each field is skipped when null, so the result may hold any subset of the keys
 * sbcode, user_1 and user_2. equals, hashCode and toString all use the same three fields.
 */
package app.model.entities

import java.util.Objects

class MessageDeletedChatMetadataContext {
    var groupSbcode: String? = null
    var user1: SbcodeProfile? = null
    var user2: SbcodeProfile? = null

    constructor() {}
    constructor(groupSbcode: String?, user1: SbcodeProfile?, user2: SbcodeProfile?) {
        this.groupSbcode = groupSbcode
        this.user1 = user1
        this.user2 = user2
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        // The key is sbcode rather than the property name, so readers of the map must use that
        // spelling.
        groupSbcode?.let { map["sbcode"] = it }
        user1?.let {
            map["user_1"] = it.toMap()
        }
        user2?.let {
            map["user_2"] = it.toMap()
        }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is MessageDeletedChatMetadataContext) {
            return groupSbcode == other.groupSbcode &&
                    user1 == other.user1 &&
                    user2 == other.user2
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(groupSbcode, user1, user2)
    }

    override fun toString(): String {
        var s = ""
        // Each profile is printed through its own toString, and null fields appear as null.
        s += "GroupSbcode : $groupSbcode"
        s += ", User1 : $user1"
        s += ", User2 : $user2"
        s += "\n"
        return s
    }
}
