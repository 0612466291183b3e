/*
 * Models a contact-request notification: a type, an id, a timestamp, a persistence flag and a
 * nested payload. The persistence flag is read and written as a Boolean, but the object stores it
 * as the string "ON" or "OFF". That string form is what toMap writes out and what equals, hashCode
 * and toString use. toMap nests the payload's own map under "data" and skips null fields.
 */
package app.model.entities

import java.util.Objects

class ContactRequestNotification {
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    // Stored as "ON" / "OFF"
    private var persistent: String? = null
    var data: ContactRequestNotificationData? = null

    /**
     * Any stored value other than "ON" reads as false, including the null held by an instance from
     * the empty constructor.
     */
    fun getPersistent(): Boolean {
        return "ON" == persistent
    }

    fun setPersistent(persistent: Boolean) {
        if (persistent) this.persistent = "ON"; else this.persistent = "OFF"
    }

    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean,
        data: ContactRequestNotificationData?
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        // Uses the same mapping as setPersistent, so an instance built this way never holds null
        // here.
        if (persistent) this.persistent = "ON"; else this.persistent = "OFF"
        this.data = data
    }

    constructor()

    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (type != null) map.put("type", this.type!!)
        if (notificationId != null) map.put("id", this.notificationId!!)
        if (timestamp != null) map.put("timestamp", this.timestamp!!)
        // The value is serialized as the "ON"/"OFF" string, not a Boolean. It is absent only when
        // the field was never set.
        if (persistent != null) map.put("persistent", this.persistent!!)
        if (data != null) map.put("data", this.data!!.toMap())
        return map
    }

    /**
     * The raw persistent strings are compared. An empty-constructed instance (null) therefore
     * differs from one with persistent set to false ("OFF"), even though getPersistent returns
     * false for both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ContactRequestNotification) return (type == other.type) &&
                (notificationId == other.notificationId) &&
                (timestamp == other.timestamp) &&
                (persistent == other.persistent) &&
                (data == other.data)
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(
            type,
            notificationId,
            timestamp,
            persistent,
            data
        )
    }

    override fun toString(): String {
        var s= ""
        s += "Type : $type"
        s += ", NotificationId : $notificationId"
        s += ", Timestamp : $timestamp"
        s += ", Persistent : $persistent"
        s += ", Data : $data"
        return "$s\n"
    }

    companion object {
        /**
         * Nothing in this class assigns this value to type; callers set it explicitly.
         */
        const val CONTACT_REQUEST_NOTIFICATION_TYPE_ID: String = "CONTACT_REQUEST"
    }
}
