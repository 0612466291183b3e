/*
 * Records a name change in a group chat, and turns it into a string-keyed map for serialization.
 * The changed name goes under "data", the acting user under "active_subject" and the group under
 * "context", each through its own toMap. Null fields are skipped, so an empty instance yields an
 * empty map. Equality and hashing both cover all six fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class NameUpdateChatMetadata(
    var identifier: String? = null,
    var type: String? = null,
    var timestamp: String? = null,
    var data: NameUpdate? = null,
    var user: UserProfile? = null,
    var group: GroupProfile? = null
) {
    companion object {

        const val NAME_UPDATE_TYPE = "NAME_UPDATE"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NameUpdateChatMetadata) return false

        // Fields are compared pairwise with null matching only null, so two instances with the
        // same values are equal whatever their identity.
        return (if (identifier == null) other.identifier == null else identifier == other.identifier)
                && (if (type == null) other.type == null else type == other.type)
                && (if (timestamp == null) other.timestamp == null else timestamp == other.timestamp)
                && (if (data == null) other.data == null else data == other.data)
                && (if (user == null) other.user == null else user == other.user)
                && (if (group == null) other.group == null else group == other.group)
    }

    override fun hashCode(): Int {

        // This uses the same fields as equals, keeping hashed collections consistent.
        return Objects.hash(identifier, type, timestamp, data, user, group)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {

        val map = HashMap<String, Any>()
        if (identifier != null)
            map["id"] = identifier!!

        if (type != null)
            map["type"] = type!!

        if (timestamp != null)
            map["timestamp"] = timestamp!!

        if (data != null)
            // If data's own toMap yields null, no "data" key is written.
            data?.toMap()?.let { map["data"] = it }

        if (user != null)
            user?.let { map["active_subject"] = it.toMap() }

        if (group != null)
            group?.let { map["context"] = it.toMap() }

        return map
    }

    override fun toString(): String {


        var result = "Identifier : $identifier"

        result += ", Type : $type"

        result += ", Timestamp : $timestamp"

        result += ", Data : $data"

        result += ", User : $user"

        result += ", Group : $group"

        // Every result ends with a newline.
        result += "\n"

        return result
    }
}
