/*
 * Describes a contact-unrequest notification with type, id, timestamp, a persistence flag and a
 * nested data object. The flag is taken and returned as a Boolean but stored as "ON" or "OFF"
 * text. That stored text, not the Boolean, is what equals, hashCode, toMap and toString use. toMap
 * leaves out null properties and nests the data object's own toMap result.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

class ContactUnrequestNotification {
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    // Flag kept as "ON" / "OFF" text
    private var persistent: String? = null
    var data: ContactUnrequestNotificationData? = null

    constructor()
    /**
     * The full constructor always stores "ON" or "OFF", so the flag is only null after the empty
     * constructor.
     */
    constructor(type: String?,notificationId: String?, timestamp: String?, persistent: Boolean, data: ContactUnrequestNotificationData?) {
        this.type =type
        this.notificationId = notificationId
        this.timestamp = timestamp
        if (persistent) {
            this.persistent = "ON"
        } else {
            this.persistent = "OFF"
        }
        this.data = data
    }

    /**
     * Returns true only for the exact text "ON". A null flag, as left by the empty constructor
     * before any setPersistent call, reads as false.
     */
    fun getPersistent(): Boolean {
        return "ON" == persistent
    }

    fun setPersistent(persistent: Boolean) {
        if (persistent) {
            this.persistent = "ON"
        } else {
            this.persistent = "OFF"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ContactUnrequestNotification) return false

        // Because the stored text is compared, an instance whose flag is null and one holding
        // "OFF" are unequal, even though getPersistent returns false for both.
        return this.type == other.type &&
                this.notificationId == other.notificationId &&
                this.timestamp == other.timestamp &&
                this.persistent == other.persistent &&
                this.data == other.data
    }

    override fun hashCode(): Int {
        return Objects.hash(this.type,
            this.notificationId,
            this.timestamp,
            this.persistent,
            this.data)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()

        this.type?.let {
            map["type"] = it
        }

        this.notificationId?.let {
            map["id"] = it
        }

        this.timestamp?.let {
            map["timestamp"] = it
        }

        this.persistent?.let {
            map["persistent"] = it
        }

        this.data?.let {
            map["data"] = it.toMap()
        }
        return map
    }

    override fun toString(): String {
        var result =""
        result += "Type : $type"
        result += ", NotificationId : $notificationId"
        result += ", Timestamp : $timestamp"
        result += ", Persistent : $persistent"
        result += ", Data : $data"
        result += "\n"
        return result
    }

    companion object {
        /**
         * Neither constructor applies this value to type automatically.
         */
        const val CONTACT_UNREQUEST_NOTIFICATION_TYPE_ID = "CONTACT_UNREQUEST"
    }
}
