/*
 * Holds one chat reception notification: type, id, timestamp, a persistence flag and a nested data
 * payload. It converts them into a map for sending or storage. The flag is exposed as a Boolean
 * but stored as an "ON"/"OFF" string, and toMap, equals and hashCode all read that string.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

class ChatReceptionNotification {
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    // Kept as "ON"/"OFF", which is also the form written by toMap()
    private var persistentValue: String? = null
    var data: ChatReceptionNotificationData? = null

    /**
     * Reads true only when the stored value is exactly "ON". A value that was never set stays null
     * and reads as false, yet toMap then leaves out the "persistent" key until the setter or the
     * full constructor assigns it.
     */
    var persistent: Boolean
        get() = "ON" == persistentValue
        set(persistent) {
            this.persistentValue = if (persistent) "ON" else "OFF"
        }

    constructor() {}

    constructor(
        type: String?, notificationId: String?, timestamp: String?, persistent: Boolean,
        data: ChatReceptionNotificationData?
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        this.persistent = persistent
        this.data = data
    }

    /**
     * Null fields are left out. The notification id is written under "id", and data is nested as
     * its own toMap result.
     */
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (type != null) map["type"] = type!!
        if (notificationId != null) map["id"] = notificationId!!
        if (timestamp != null) map["timestamp"] = timestamp!!
        if (persistentValue != null) map["persistent"] = persistentValue!!
        if (data != null) map["data"] = data!!.toMap()
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatReceptionNotification) return false
        val that = other
        return type == that.type &&
                notificationId == that.notificationId &&
                timestamp == that.timestamp &&
                persistentValue == that.persistentValue &&
                data == that.data
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistentValue, data)
    }

    override fun toString(): String {
        return "Type : $type" +
                ", NotificationId : $notificationId" +
                ", Timestamp : $timestamp" +
                ", Persistent : $persistentValue" +
                ", Data : $data\n"
    }

    companion object {
        const val CHAT_RECEPTION_TYPE: String = "CHAT_RECEPTION"
    }
}
