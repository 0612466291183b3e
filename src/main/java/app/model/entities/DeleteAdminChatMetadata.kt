/*
 * Holds one admin-removal record (the remover, the removed admin and the group) plus an id, type
 * and timestamp, and turns it into a string-keyed map. All six fields are optional and mutable.
 * equals, hashCode and toMap all read the same six fields, so equal objects give equal hashes and
 * equal maps.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class DeleteAdminChatMetadata(var identifier: String? = null, var type : String? = null, var timestamp : String? = null,
                              var adminDeleter : UserProfile? = null, var deletedAdmin : UserProfile? = null, var group : GroupProfile? = null) {

    companion object {
        /**
         * This type tag is not read by the shown methods, and it is not copied into type
         * automatically.
         */
        const val DELETE_ADMIN_CHAT_METADATA_TYPE_ID = "DEL_ADMIN"
    }

    /**
     * Compares field by field with ==, so the profile and group types must supply their own
     * equals. Any other type, including null, gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other is DeleteAdminChatMetadata) {
            return this.identifier == other.identifier && this.type == other.type && this.timestamp == other.timestamp &&
                this.adminDeleter == other.adminDeleter && this.deletedAdmin == other.deletedAdmin && this.group == other.group
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(this.identifier, this.type, this.timestamp, this.adminDeleter, this.deletedAdmin, this.group)
    }

    /**
     * Null fields are left out of the map rather than stored as null, so an all-null object gives
     * an empty map. The profiles and the group become nested maps through their own toMap.
     */
    fun toMap(): Map<String, Any> {
        val deleteAdminChatMetadataRepresentation : MutableMap<String, Any> = HashMap()
        this.identifier?.let { identifier -> deleteAdminChatMetadataRepresentation["id"] = identifier }
        this.type?.let { type -> deleteAdminChatMetadataRepresentation["type"] = type }
        this.timestamp?.let { timestamp -> deleteAdminChatMetadataRepresentation["timestamp"] = timestamp }
        this.adminDeleter?.let { adminDeleter -> deleteAdminChatMetadataRepresentation["active_subject"] = adminDeleter.toMap() }
        this.deletedAdmin?.let { deletedAdmin -> deleteAdminChatMetadataRepresentation["pasive_subject"] = deletedAdmin.toMap() }
        this.group?.let { group -> deleteAdminChatMetadataRepresentation["context"] = group.toMap() }
        return deleteAdminChatMetadataRepresentation
    }

    /**
     * Null fields print as the text null, and the result ends in a newline.
     */
    override fun toString(): String {
        var attributesInformation : String = "Identifier : ${this.identifier}"
        attributesInformation += ", Type : ${this.type}"
        attributesInformation += ", Timestamp : ${this.timestamp}"
        attributesInformation += ", AdminDeleter : ${this.adminDeleter}"
        attributesInformation += ", DeletedAdmin : ${this.deletedAdmin}"
        attributesInformation += ", Group : ${this.group}"
        attributesInformation += "\n"
        return attributesInformation
    }
}
