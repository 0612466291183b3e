/*
 * Holds one notification record (type, id, timestamp, a persistent flag and a nested data payload)
 * and turns it into a string-keyed map. The persistent flag is kept internally as the string "ON"
 * or "OFF" and exposed as a Boolean only through getPersistent and setPersistent. toMap copies
 * just the non-null fields and nests the payload's own map, while equals and hashCode compare the
 * stored string form of the flag.
 */
package app.model.entities

import java.util.Objects

class ContactMessageNotification {
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    /**
     * Holds "ON" or "OFF", or null when the object is built with the no-arg constructor and
     * setPersistent is never called.
     */
    private var persistent: String? = null
    var data: ContactMessageNotificationData? = null

    constructor()

    constructor(type: String?, notificationId: String?, timestamp: String?, persistent: Boolean, data: ContactMessageNotificationData?) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        this.persistent = if (persistent) "ON" else "OFF"
        this.data = data
    }

    fun getPersistent(): Boolean {
        // A null field reads as false, the same as "OFF".
        return "ON" == persistent
    }

    fun setPersistent(persistent: Boolean) {
        this.persistent = if (persistent) "ON" else "OFF"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactMessageNotification) return false
        // Compares the stored string, so an unset flag (null) and false ("OFF") count as unequal
        // even though getPersistent returns false for both.
        return this.type == other.type &&
                this.notificationId == other.notificationId &&
                this.timestamp == other.timestamp &&
                this.persistent == other.persistent &&
                this.data == other.data
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistent, data)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // Each field is added only when non-null, so the map never holds null values;
        // notificationId is written under the key "id".
        if (type != null) map["type"] = type!!
        if (notificationId != null) map["id"] = notificationId!!
        if (timestamp != null) map["timestamp"] = timestamp!!
        if (persistent != null) map["persistent"] = persistent!!
        // The payload is converted by its own toMap, and any exception it throws propagates out of
        // this method.
        if (data != null) map["data"] = data!!.toMap()
        return map
    }

    override fun toString(): String {
        return "Type : " + this.type + ", NotificationId : " + this.notificationId + ", Timestamp : " + this.timestamp + ", Persistent : " + this.persistent + ", Data : " + this.data + "\n"
    }

    companion object {
        const val CONTACT_MESSAGE_NOTIFICATION_TYPE_ID: String = "BILATERAL_MESSAGE"
    }
}
