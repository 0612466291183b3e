/*
 * Records one member being made a group admin, and flattens that record into a string-keyed map
 * for serialization. Each nested profile is converted through its own toMap, and any null field is
 * left out of the map instead of being stored as null. Equality and hashing both use all six
 * fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class MakeAdminChatMetadata(
    var identifier: String? = null,
    var type: String? = null,
    var timestamp: String? = null,
    var adminGiver: UserProfile? = null,
    var theNewAdmin: UserProfile? = null,
    var group: GroupProfile? = null
) {
    companion object {

        /**
         * The class never assigns type from this constant itself; callers must set it.
         */
        const val MAKE_ADMIN_TYPE = "MAKE_ADMIN"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MakeAdminChatMetadata) return false

        // This is a null-aware comparison of each field, so two instances whose fields are all
        // null are equal.
        return (if (identifier == null) other.identifier == null else identifier == other.identifier)
                && (if (type == null) other.type == null else type == other.type)
                && (if (timestamp == null) other.timestamp == null else timestamp == other.timestamp)
                && (if (adminGiver == null) other.adminGiver == null else adminGiver == other.adminGiver)
                && (if (theNewAdmin == null) other.theNewAdmin == null else theNewAdmin == other.theNewAdmin)
                && (if (group == null) other.group == null else group == other.group)
    }

    override fun hashCode(): Int {

        // This hashes the same six fields that equals compares, so equal instances get equal
        // hashes.
        return Objects.hash(identifier, type, timestamp, adminGiver, theNewAdmin, group)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {

        val map = HashMap<String, Any>()
        if (identifier != null)
            // For example, with only identifier "a1" and type set, the result is just the entries
            // under "id" and "type".
            map["id"] = identifier!!

        if (type != null)
            map["type"] = type!!

        if (timestamp != null)
            map["timestamp"] = timestamp!!

        if (adminGiver != null)
            // The giver goes under "active_subject" and the new admin under "pasive_subject",
            // spelled as it stands, so renaming either key changes what readers of the map find.
            adminGiver?.let { map["active_subject"] = it.toMap() }

        if (theNewAdmin != null)
            theNewAdmin?.let { map["pasive_subject"] = it.toMap() }

        if (group != null)
            group?.let { map["context"] = it.toMap() }

        return map
    }

    override fun toString(): String {


        var result = "Identifier : $identifier"

        result += ", Type : $type"

        result += ", Timestamp : $timestamp"

        result += ", AdminGiver : $adminGiver"

        result += ", TheNewAdmin : $theNewAdmin"

        result += ", Group : $group"

        // The trailing newline is part of every result, which matters when these strings are
        // concatenated.
        result += "\n"

        return result
    }
}
