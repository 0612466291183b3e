/*
 * Holds a group-created chat event as five mutable nullable properties and converts it to a
 * string-keyed map. Callers fill it through the five-argument constructor or by setting properties
 * directly, then call toMap. toMap skips null fields and nests the creator and group as maps,
 * while equals and hashCode compare all five fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

/**
 * Group Created Chat Metadata
 */
class GroupCreatedChatMetadata {

    var identifier: String? = null
    var type: String? = null
    var timestamp: String? = null
    var creator: UserProfile? = null
    var group: GroupProfile? = null

    companion object {
        /**
         * Nothing in this class reads or assigns this value, and type holds only what callers set.
         */
        const val GROUP_CREATED_CHAT_METADATA_TYPE_ID = "GROUP_CREATED"
    }

    constructor()

    constructor(
        identifier: String?,
        type: String?,
        timestamp: String?,
        creator: UserProfile?,
        group: GroupProfile?
    ) {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.creator = creator
        this.group = group
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is GroupCreatedChatMetadata &&
                identifier == other.identifier &&
                type == other.type &&
                timestamp == other.timestamp &&
                creator == other.creator &&
                group == other.group
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, type, timestamp, creator, group)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val metadata = HashMap<String, Any>()
        identifier?.let { metadata["id"] = it }
        type?.let { metadata["type"] = it }
        timestamp?.let { metadata["timestamp"] = it }
        // Keys differ from property names: creator goes under active_subject and group under
        // context, each as the map its own toMap returns, so exceptions from those calls pass out
        // of toMap.
        creator?.let { metadata["active_subject"] = it.toMap() }
        group?.let { metadata["context"] = it.toMap() }
        return metadata
    }

    /**
     * Null fields print as null, and the result always ends with a newline.
     */
    override fun toString(): String {
        var stringRepresentation = ""
        stringRepresentation += "Identifier : $identifier"
        stringRepresentation += ", Type : $type"
        stringRepresentation += ", Timestamp : $timestamp"
        stringRepresentation += ", Creator : $creator"
        stringRepresentation += ", Group : $group"
        stringRepresentation += "\n"
        return stringRepresentation
    }
}
