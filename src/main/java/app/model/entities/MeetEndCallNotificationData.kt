/*
 * Carries the user and call identifier for an end-of-call notification and flattens them into a
 * map under active_subject and call_id. Equality and hashing use the same two fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class MeetEndCallNotificationData (var user : UserProfile? = null, var callId : String? = null) {

    /**
     * Keys appear only for non-null fields. The user becomes a nested map from its own toMap,
     * while callId is stored as the plain string.
     */
    fun toMap(): Map<String, Any> {
        val meetEndNotificationRepresentation : MutableMap<String, Any> = HashMap()
        this.user?.let { user -> meetEndNotificationRepresentation["active_subject"] = user.toMap() }
        this.callId?.let { callId -> meetEndNotificationRepresentation["call_id"] = callId }
        return meetEndNotificationRepresentation
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other is MeetEndCallNotificationData) {
            return this.user == other.user && this.callId == other.callId
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(this.user, this.callId)
    }

    override fun toString(): String {
        var attributesInformation : String = "User : ${this.user}"
        attributesInformation += ", CallId : ${this.callId}"
        attributesInformation += "\n"
        return attributesInformation
    }
}
