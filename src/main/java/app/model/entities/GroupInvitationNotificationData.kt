/*
 * Pairs a user profile with a group profile for a group-invitation notification and flattens them
 * into a map under the keys active_subject and context. toMap, equals and hashCode all use the
 * same two fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class GroupInvitationNotificationData (var userProfile : UserProfile? = null, var groupProfile : GroupProfile? = null) {

    /**
     * A null field is skipped, so the map holds zero, one or two entries, each a nested map from
     * that object's toMap.
     */
    fun toMap(): Map<String, Any> {
        val groupInvitationRepresentation : MutableMap<String, Any> = HashMap()
        this.userProfile?.let { profile -> groupInvitationRepresentation["active_subject"] = profile.toMap() }
        this.groupProfile?.let { group -> groupInvitationRepresentation["context"] = group.toMap() }
        return groupInvitationRepresentation
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other is GroupInvitationNotificationData) {
            return this.userProfile == other.userProfile && this.groupProfile == other.groupProfile
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(this.userProfile, this.groupProfile)
    }

    /**
     * Null fields print as null, and the text ends in a newline.
     */
    override fun toString(): String {
        var attributesInformation : String = "UserProfile : ${this.userProfile}"
        attributesInformation += ", GroupProfile : ${this.groupProfile}"
        attributesInformation += "\n"
        return attributesInformation
    }
}
