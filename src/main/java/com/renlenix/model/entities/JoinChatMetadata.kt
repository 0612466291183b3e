/*
 * Holds the fields of a join event as nullable, mutable properties and turns them into a
 * string-keyed map, with nested profiles converted through their own toMap. Equality and hashing
 * both cover all six properties, so two instances match only when every field matches.
 */
package com.renlenix.model.entities

import app.model.entities.GroupProfile
import app.chat.model.UserProfile
import java.util.Objects

class JoinChatMetadata() {
    var identifier: String? = null
    var type: String? = null
    var timestamp: String? = null
    var host: UserProfile? = null
    var guest: UserProfile? = null
    var group: GroupProfile? = null

    /**
     * Fills every property in one call; the no-argument constructor leaves them all null for later
     * assignment.
     */
    constructor(identifier: String?,type: String?,timestamp: String?,host: UserProfile?,guest: UserProfile?,group: GroupProfile?) : this() {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.host = host
        this.guest = guest
        this.group = group
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is JoinChatMetadata) return false

        if (this.identifier != other.identifier) return false

        if (this.type != other.type) return false

        if (this.timestamp != other.timestamp) return false

        if (this.host != other.host) return false

        if (this.guest != other.guest) return false

        if (this.group != other.group) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same six fields that equals compares, so equal instances give equal hashes.
        return Objects.hash(identifier,type,timestamp,host,guest,group)
    }

    /**
     * Null properties are left out rather than stored as null, so the map holds zero to six
     * entries; host, guest and group go under active_subject, pasive_subject and context.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String,Any> {
        val map = HashMap<String,Any>()
        identifier?.let { map["id"] = it }
        type?.let { map["type"] = it }
        timestamp?.let { map["timestamp"] = it }
        host?.let { map["active_subject"] = it.toMap() }
        guest?.let { map["pasive_subject"] = it.toMap() }
        group?.let { map["context"] = it.toMap() }
        return map
    }

    override fun toString(): String {
        // Concatenation prints a null property as the text null instead of failing.
        var toReturn = "Identifier : "+identifier+", Type : "+type+", Timestamp : "+timestamp+", Host : "+host+", Guest : "+guest+", Group : "+group+"\n"

        return toReturn
    }

    companion object {
        const val JOIN_CHAT_METADATA_TYPE_ID = "JOIN"
    }
}
