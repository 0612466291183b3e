/*
 * Holds the details of a ban event (identifier, type, timestamp, the banner and banned profiles,
 * and a group) in nullable mutable properties, set through either constructor or directly. toMap
 * flattens these into a string-keyed map and nests the result of each profile's and the group's
 * own toMap. equals and hashCode both use the same six properties, so instances with equal values
 * act as equal keys in hashed collections.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class BanChatMetadata {
    var identifier: String? = null
    var type: String? = null
    var timestamp: String? = null
    var banner:UserProfile? = null
    var banned:UserProfile? = null
    var group:GroupProfile? = null

    constructor()
    constructor(
        identifier: String?,
        type: String?,
        timestamp: String?,
        banner: UserProfile?,
        banned: UserProfile?,
        group: GroupProfile?
    ) {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.banner = banner
        this.banned = banned
        this.group = group
    }

    /**
     * Compares all six properties with ==, so two nulls match and the profile and group properties
     * are compared by their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BanChatMetadata) return false

        return this.identifier == other.identifier &&
                this.type == other.type &&
                this.timestamp == other.timestamp &&
                this.banner == other.banner &&
                this.banned == other.banned &&
                this.group == other.group
    }

    /**
     * Objects.hash accepts nulls, and it covers the same properties as equals so that equal
     * instances get equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(this.identifier,
            this.type,
            this.timestamp,
            this.banner,
            this.banned,
            this.group
        )
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()

        this.identifier?.let {
            map["id"] = it
        }

        this.type?.let {
            map["type"] = it
        }

        this.timestamp?.let {
            map["timestamp"] = it
        }

        this.banner?.let {
            map["active_subject"] = it.toMap()
        }

        this.banned?.let {
            map["pasive_subject"] = it.toMap()
        }

        this.group?.let {
            map["context"] = it.toMap()
        }
        return map
    }

    /**
     * Null properties print as "null", and the text ends with a newline.
     */
    override fun toString(): String {
        var result =""
        result += "Identifier : $identifier"
        result += ", Type : $type"
        result += ", Timestamp : $timestamp"
        result += ", Banner : $banner"
        result += ", Banned : $banned"
        result += ", Group : $group"
        result += "\n"
        return result
    }

    companion object {
        /**
         * Neither constructor sets type to this value, so callers must pass it in.
         */
        const val BAN_CHAT_METADATA_TYPE_ID = "BAN"
    }
}
