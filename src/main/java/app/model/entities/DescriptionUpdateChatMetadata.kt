/*
 * Holds the fields of a chat entry for a description update and turns them into a string-keyed
 * map. Its fields are public and nullable, and can be set through the full constructor or one by
 * one after the empty one. toMap copies only the non-null fields. It renames identifier to "id",
 * user to "active_subject" and group to "context", and nests the maps returned by the data, user
 * and group objects. equals and hashCode both use all six fields, so two instances with the same
 * contents act as the same map key.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class DescriptionUpdateChatMetadata {

    var identifier: String? = null

    var type: String? = null

    var timestamp: String? = null

    var data: DescriptionUpdateData? = null

    var user: UserProfile? = null

    var group: GroupProfile? = null

    constructor()

    constructor(identifier: String?,
        type: String?,
        timestamp: String?,
        data: DescriptionUpdateData?,
        user: UserProfile?,
        group: GroupProfile?
    ) {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.data = data
        this.user = user
        this.group = group
    }

    /**
     * The nested data, user and group are compared through their own equals, so equality here goes
     * only as deep as theirs does.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DescriptionUpdateChatMetadata) return false
        return identifier == other.identifier &&
            type == other.type &&
            timestamp == other.timestamp &&
            data == other.data &&
            user == other.user &&
            group == other.group
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, type, timestamp, data, user, group)
    }

    /**
     * The string always ends with a newline, even when every field is null.
     */
    override fun toString(): String {
        var descriptionUpdateChatMetaDataString = ""
        descriptionUpdateChatMetaDataString += "Identifier : $identifier"
        descriptionUpdateChatMetaDataString += ", Type : $type"
        descriptionUpdateChatMetaDataString += ", Timestamp : $timestamp"
        descriptionUpdateChatMetaDataString += ", Data : $data"
        descriptionUpdateChatMetaDataString += ", User : $user"
        descriptionUpdateChatMetaDataString += ", Group : $group"
        descriptionUpdateChatMetaDataString += "\n"

        return descriptionUpdateChatMetaDataString
    }

    /**
     * A null field leaves its key out instead of storing null, so an instance built with the empty
     * constructor gives an empty map.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val mapRepresentation: MutableMap<String, Any> = HashMap()
        if (identifier != null) {
            mapRepresentation["id"] = identifier!!
        }

        if (type != null) {
            mapRepresentation["type"] = type!!
        }

        if (timestamp != null) {
            mapRepresentation["timestamp"] = timestamp!!
        }

        if (data != null) {
            mapRepresentation["data"] = data!!.toMap()
        }

        if (user != null) {
            mapRepresentation["active_subject"] = user!!.toMap()
        }

        if (group != null) {
            mapRepresentation["context"] = group!!.toMap()
        }

        return mapRepresentation
    }

    companion object {
        const val DESCRIPTION_UPDATE_CHAT_METADATA_TYPE_ID = "DESC_UPDATE"
    }

}
