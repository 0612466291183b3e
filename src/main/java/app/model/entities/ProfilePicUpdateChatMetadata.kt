/*
 * Describes a profile picture change in a chat: an id, a type, a timestamp, the user who made it
 * and the group it applies to. toMap builds a string-keyed map, leaving out null fields and
 * nesting the user and group as their own maps under renamed keys. equals and hashCode use all
 * five fields, so two objects that are equal always hash the same.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class ProfilePicUpdateChatMetadata {
    var identifier: String? = null
    var type: String? = null
    var timestamp: String? = null
    var user: UserProfile? = null
    var group: GroupProfile? = null

    constructor() {}

    constructor(
        identifier: String?,
        type: String?,
        timestamp: String?,
        user: UserProfile?,
        group: GroupProfile?
    ) {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.user = user
        this.group = group
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfilePicUpdateChatMetadata) return false
        return identifier == other.identifier && type == other.type
                && timestamp == other.timestamp && user == other.user
                && group == other.group
    }

    override fun hashCode(): Int {
        return Objects.hash(*arrayOf(identifier, type, timestamp, user, group))
    }

    /**
     * Renames on the way out: identifier becomes "id", user becomes "active_subject" and group
     * becomes "context". An exception from either nested toMap passes straight out.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (identifier != null) map["id"] = identifier!!
        if (type != null) map["type"] = type!!
        if (timestamp != null) map["timestamp"] = timestamp!!
        if (user != null) map["active_subject"] = user!!.toMap()
        if (group != null) map["context"] = group!!.toMap()
        return map
    }

    override fun toString(): String {
        var str = ""
        str += "Identifier : $identifier"
        str += ", Type : $type"
        str += ", Timestamp : $timestamp"
        str += ", User : $user"
        str += ", Group : $group"
        return """$str
"""
    }

    companion object {
        /**
         * Type code for this kind of metadata; the constructors do not put it into type, so a
         * caller has to set it.
         */
        const val PROFILE_PIC_UPDATE_CHAT_METADATA_TYPE_ID: String = "PPIC_UPDATE"
    }
}
