/*
 * Carries a missed call between two users (an id, a type string, a timestamp and the calling and
 * called profiles) and turns it into a string-keyed map. toMap adds only the fields that are set,
 * and nests each profile as the result of its own toMap. equals and hashCode use all five fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class MeetMissedCallChatMetadata() {

    var identifier: String? = null
    var type: String? = null
    var timestamp: String? = null
    var userFrom: UserProfile? = null
    var userTo: UserProfile? = null

    /**
     * Either build an empty instance and set fields later, or pass all five here; nothing is
     * checked or defaulted.
     */
    constructor(
        identifier: String?,
        type: String?,
        timestamp: String?,
        userFrom: UserProfile?,
        userTo: UserProfile?
    ) : this() {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.userFrom = userFrom
        this.userTo = userTo
    }

    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = mutableMapOf()

        // Null fields are skipped, so an instance with only identifier "a" and type "b" set yields
        // a two-entry map.
        if(this.identifier != null) {
            map["id"] = this.identifier
        }
        if(this.type != null) {
            map["type"] = this.type
        }
        if(this.timestamp != null) {
            map["timestamp"] = this.timestamp
        }
        if(this.userFrom != null) {
            map["active_subject"] = this.userFrom?.toMap()
        }
        if(this.userTo != null) {
            // userTo is stored under "pasive_subject", the counterpart of the "active_subject" key
            // used for userFrom.
            map["pasive_subject"] = this.userTo?.toMap()
        }

        return map
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true;
        // Only another MeetMissedCallChatMetadata can be equal, and every one of the five fields
        // must match.
        if(other is MeetMissedCallChatMetadata) {
            return identifier == other.identifier
                    && type == other.type
                    && timestamp == other.timestamp
                    && userFrom == other.userFrom
                    && userTo == other.userTo
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, type, timestamp, userFrom, userTo)
    }

    override fun toString(): String {
        var buff = StringBuffer()
        buff.append("Identifier : ").append(identifier)
        buff.append(", Type : ").append(type)
        buff.append(", Timestamp : ").append(timestamp)
        buff.append(", UserFrom : ").append(userFrom)
        buff.append(", UserTo : ").append(userTo)
        buff.append("\n")
        return buff.toString()
    }

    companion object {
        /**
         * Fixed type label for this metadata kind. The type field is never filled from it, so
         * callers must pass it themselves.
         */
        const val MEET_MISSED_CALL_CHAT_METADATA_TYPE_ID = "MEET_MISSED_CALL"
    }

}
