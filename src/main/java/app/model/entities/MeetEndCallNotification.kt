/*
 * Holds one end-of-call notification as nullable strings plus an optional nested payload, and
 * flattens it into a string-keyed map with toMap, leaving out any field that is null. The
 * persistent flag is stored as a string behind a Boolean property, so maps, equality, hashing and
 * toString all see the raw string.
 */
package app.model.entities

import java.util.Objects

class MeetEndCallNotification {
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    private var persistentFlag: String? = null
    var data: MeetEndCallNotificationData? = null
        set
    /**
     * Reads true only when the stored flag is exactly "ON"; null or any other string reads false,
     * and any assignment leaves it "ON" or "OFF".
     */
    var persistent: Boolean
        get() = if (persistentFlag == null) {
            false
        } else persistentFlag == "ON"
        set(value) {
            persistentFlag = if (value) "ON" else "OFF"
        }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val result: MutableMap<String, Any> = HashMap()
        type?.let { result["type"] = it }
        notificationId?.let { result["id"] = it }
        timestamp?.let { result["timestamp"] = it }
        persistentFlag?.let { result["persistent"] = it }
        // The payload is converted through its own toMap, and any exception from it propagates.
        data?.let { result["data"] = it.toMap() }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is MeetEndCallNotification) {
            return type == other.type && notificationId == other.notificationId && timestamp == other.timestamp && persistentFlag == other.persistentFlag && data == other.data
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistentFlag, data)
    }

    override fun toString(): String {
        var ret = "Type : $type"
        ret += ", NotificationId : $notificationId" + ", Timestamp : " + timestamp + ", Persistent : " + persistentFlag
        ret += ", Data : $data"
        ret += "\n"
        return ret
    }

    constructor()
    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean,
        data: MeetEndCallNotificationData?
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        // Routed through the setter, so this constructor always leaves a non-null flag.
        this.persistent = persistent
        this.data = data
    }

    companion object {
        const val MEET_END_CALL_NOTIFICATION_TYPE_ID = "MEET_END_CALL"
    }
}
