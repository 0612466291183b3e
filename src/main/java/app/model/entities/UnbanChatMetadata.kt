/*
 * Records an unban in a group chat: an id, a type, a timestamp, the profile that lifted the ban,
 * the profile that was unbanned and the group. toMap translates these into a generic layout with
 * an active subject, a passive subject and a context, nesting each profile's own map. equals,
 * hashCode and toString all cover the same six fields, so equal instances also hash alike.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class UnbanChatMetadata {
    var identifier: String? = null
    var type: String? = null
    var timestamp: String? = null
    var unbanner: UserProfile? = null
    var unbanned: UserProfile? = null
    var group: GroupProfile? = null

    constructor()

    constructor(
        identifier: String?,
        type: String?,
        timestamp: String?,
        unbanner: UserProfile?,
        unbanned: UserProfile?,
        group: GroupProfile?
    ) {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.unbanner = unbanner
        this.unbanned = unbanned
        this.group = group
    }

    /**
     * Map keys differ from the property names. The identifier goes under "id", the unbanner under
     * "active_subject", the unbanned user under "pasive_subject" and the group under "context".
     * Any null field is omitted, so readers must treat every key as optional.
     */
    fun toMap(): Map<String, Any> {
        var result: HashMap<String, Any> = HashMap()
        identifier?.let { result["id"] = it }
        type?.let { result["type"] = it }
        timestamp?.let { result["timestamp"] = it }
        unbanner?.let { result["active_subject"] = it.toMap() }
        unbanned?.let { result["pasive_subject"] = it.toMap() }
        group?.let { result["context"] = it.toMap() }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is UnbanChatMetadata) {
            return (this.identifier == other.identifier
                    && this.type == other.type
                    && this.timestamp == other.timestamp
                    && this.unbanner == other.unbanner
                    && this.unbanned == other.unbanned
                    && this.group == other.group)
        }

        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, type, timestamp, unbanner, unbanned, group)
    }

    /**
     * Fields are joined with commas, printed as "null" when unset, and the text ends with a
     * newline.
     */
    override fun toString(): String {
        var representation: String = ""
        representation += "Identifier : " + identifier
        representation += ", Type : " + type
        representation += ", Timestamp : " + timestamp
        representation += ", Unbanner : " + unbanner
        representation += ", Unbanned : " + unbanned
        representation += ", Group : " + group
        representation += '\n'
        return representation
    }

    companion object {
        /**
         * Type identifier for unban events. The constructors do not apply it, so callers must pass
         * it in as the type themselves.
         */
        const val UNBAN_CHAT_METADATA_TYPE_ID: String = "UNBAN"
    }
}
