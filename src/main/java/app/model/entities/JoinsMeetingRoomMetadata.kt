/*
 * Holds an identifier, type, timestamp, an active and a passive user profile and a context, and
 * turns them into a string-keyed map. toMap skips each null field, so the map carries only the
 * keys whose values are set, and it nests the profiles and the context through their own toMap.
 * equals and hashCode read the same six fields, so equal objects get equal hashes, and toString
 * prints all six, null ones included.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class JoinsMeetingRoomMetadata {

    // CONSTRUCTOR
    constructor()
    constructor(
        identifier: String?,
        type: String?,
        timestamp: String?,
        activeUser: UserProfile?,
        passiveUser: UserProfile?,
        context: BilateralOrGroupContext?
    ) {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.activeUser = activeUser
        this.passiveUser = passiveUser
        this.context = context
    }

    // PROPERTIES
    var identifier: String? = null
    var type: String? = null
    var timestamp: String? = null
    var activeUser: UserProfile? = null
    var passiveUser: UserProfile? = null
    var context: BilateralOrGroupContext? = null

    // WORKS
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {


        // Null fields add no entry: with identifier "r1" set and everything else null, the result
        // is just {"id": "r1"}.
        val map: MutableMap<String, Any> = HashMap()

        this.identifier?.let { map["id"] = it }
        this.type?.let { map["type"] = it }
        this.timestamp?.let { map["timestamp"] = it }
        this.activeUser?.let { map["active_subject"] = it.toMap() }
        // The key is spelled "pasive_subject", so any reader of this map must use that same
        // spelling.
        this.passiveUser?.let { map["pasive_subject"] = it.toMap() }
        this.context?.let { map["context"] = it.toMap() }


        return map

    }
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        // Profiles and context compare through their own equals, so equality here is only as deep
        // as theirs.
        return if (other is JoinsMeetingRoomMetadata) {
            this.identifier == other.identifier &&
                    this.type == other.type &&
                    this.timestamp == other.timestamp &&
                    this.activeUser == other.activeUser &&
                    this.passiveUser == other.passiveUser &&
                    this.context == other.context
        } else {
            false
        }

    }
    override fun hashCode(): Int {
        return Objects.hash(
            this.identifier,
            this.type,
            this.timestamp,
            this.activeUser,
            this.passiveUser,
            this.context
        )
    }
    override fun toString(): String {
        // Null fields print as "null", and a trailing newline ends every result.
        var buffer = ""
        buffer += "Identifier : " + this.identifier
        buffer += ", Type : " + this.type
        buffer += ", Timestamp : " + this.timestamp
        buffer += ", ActiveUser : " + this.activeUser
        buffer += ", PassiveUser : " + this.passiveUser
        buffer += ", Context : " + this.context
        buffer += "\n"
        return buffer
    }
    companion object {

        // CONSTANT
        const val JOINS_MEETING_ROOM_METADATA_TYPE_ID = "JOINS_MEETING_ROOM"

    }

}
