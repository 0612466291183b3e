package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

/**
 * This class describes the data object passed by a meet hang up notification
 * @see UserProfile
 */
class MeetHangUpNotificationData{
    /**
     * User who hangs up the call
     * @see UserProfile
     */
    var user: UserProfile? = null
    /**
     * Meet call id
     */
    var callId: String? = null

    /**
     * Default constructor
     */
    constructor()

    /**
     * Full constructor
     * @param user User who hangs up the call
     * @param callId Meet call id
     */
    constructor(user: UserProfile?, callId: String?) {
        this.user = user
        this.callId = callId
    }

    /**
     * Function to return the map that underlies this object
     * @return map underlying object
     */
    fun toMap(): Map<String, Any> {
        // Only non-null fields are added, so a missing entry means null; each !! follows its own
        // null check.
        val map = HashMap<String, Any>()
        if (user != null) {
            // The user is stored as its own map under "active_subject", not "user"; the call id
            // goes under "call_id".
            map["active_subject"] = user!!.toMap()
        }
        if (callId != null) {
            map["call_id"] = callId!!
        }
        return map
    }

    /**
     * Standard equals override to compare two objects of the same type
     * @param other other object [MeetHangUpNotificationData] to compare
     * @return true if two objects are the same, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetHangUpNotificationData) return false
        return (
                user == other.user &&
                callId == other.callId
                )
    }

    /**
     * Standard hashCode override
     */
    override fun hashCode(): Int {
        // Uses the same two fields as equals, keeping the hash codes of equal objects equal.
        return Objects.hash(
                user,
                callId
        )
    }

    /**
     * Standard toString override
     * @return Object String description
     */
    override fun toString(): String {
        var text = "User : $user"
        text += ", CallId : $callId"
        return text + "\n"
    }
}
