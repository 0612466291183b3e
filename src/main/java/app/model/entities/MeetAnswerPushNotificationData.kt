/*
 * Carries a meet answer's type, user and call id behind getters and setters, and converts them to
 * a string-keyed map. An instance is either built empty and filled by setters or given all three
 * values at once. toMap writes only non-null fields and nests the user through its own toMap, and
 * equals and hashCode use all three fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

/**
 * Meet Answer Push Notification Data
 */
class MeetAnswerPushNotificationData {

    private var type: String? = null
    private var user: UserProfile? = null
    private var callId: String? = null

    constructor()

    constructor(
        type: String?,
        user: UserProfile?,
        callId: String?
    ) {
        this.type = type
        this.user = user
        this.callId = callId
    }

    fun getCallId(): String? {
        return callId
    }

    fun getType(): String? {
        return type
    }

    fun getUser(): UserProfile? {
        return user
    }

    fun setCallId(callId: String?) {
        this.callId = callId
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun setUser(user: UserProfile?) {
        this.user = user
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MeetAnswerPushNotificationData &&
                type == other.type &&
                user == other.user &&
                callId == other.callId
    }

    /**
     * Hashes the same three fields that equals compares, so equal instances share a hash code, but
     * changing a field alters it.
     */
    override fun hashCode(): Int {
        return Objects.hash(type, user, callId)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val meetAnswerPushNotificationData = HashMap<String, Any>()
        // Keys differ from field names: type becomes meet_event_type, user becomes active_subject
        // and callId becomes call_id. An instance with nothing set yields an empty map.
        type?.let { meetAnswerPushNotificationData["meet_event_type"] = it }
        user?.let { meetAnswerPushNotificationData["active_subject"] = it.toMap() }
        callId?.let { meetAnswerPushNotificationData["call_id"] = it }
        return meetAnswerPushNotificationData
    }

    /**
     * The result always ends with a newline.
     */
    override fun toString(): String {
        var stringRepresentation = ""
        stringRepresentation += "Type : $type"
        stringRepresentation += ", User : $user"
        stringRepresentation += ", CallId : $callId"
        stringRepresentation += "\n"
        return stringRepresentation
    }
}
