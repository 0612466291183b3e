/*
 * Holds a record of someone leaving a group chat: identifier, type and timestamp strings plus the
 * profile that removed a user, the profile that left, and the group. All fields are mutable and
 * nullable, so they are set either through the full constructor or one by one after the no-arg
 * constructor. equals and hashCode cover the same six fields. toMap turns the record into a
 * string-keyed map with nested profile and group maps.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class LeaveChatMetadata {
    var identifier: String? = null
    var type: String? = null
    var timestamp: String? = null
    var kicker: UserProfile? = null
    var quitter: UserProfile? = null
    var group: GroupProfile? = null

    constructor() {}
    constructor(
        identifier: String?, type: String?, timestamp: String?,
        kicker: UserProfile?, quitter: UserProfile?, group: GroupProfile?
    ) {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.kicker = kicker
        this.quitter = quitter
        this.group = group
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LeaveChatMetadata) {
            return false
        }
        // Nested profiles and the group are compared with their own equals, so two records are
        // equal only if those objects are equal too.
        return identifier == other.identifier && type == other.type && timestamp == other.timestamp && kicker == other.kicker && quitter == other.quitter && group == other.group
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, type, timestamp, kicker, quitter, group)
    }

    /**
     * Null fields are skipped, so an absent value has no key rather than a null entry. For
     * example, with only identifier "a" and type "LEAVE" set, the result is {id=a, type=LEAVE}.
     */
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        identifier?.let { map["id"] = it }
        type?.let { map["type"] = it }
        timestamp?.let { map["timestamp"] = it }
        // The kicker is stored under "active_subject" and the quitter under "pasive_subject", each
        // as a nested map from its own toMap.
        kicker?.let { map["active_subject"] = it.toMap() }
        quitter?.let { map["pasive_subject"] = it.toMap() }
        group?.let { map["context"] = it.toMap() }
        return map
    }

    override fun toString(): String {
        var data = ""
        data += "Identifier : $identifier"
        data += ", Type : $type"
        data += ", Timestamp : $timestamp"
        data += ", Kicker : $kicker"
        data += ", Quitter : $quitter"
        data += ", Group : $group"
        data += "\n"
        return data
    }

    companion object {
        /**
         * Nothing in this class assigns this value to type; callers must set it themselves.
         */
        const val LEAVE_CHAT_METADATA_TYPE_ID = "LEAVE"
    }
}
