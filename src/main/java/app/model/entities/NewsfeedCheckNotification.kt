/*
 * Models a newsfeed check notification with a type, an id, a timestamp and a persistence flag, and
 * converts it to a string-keyed map. The flag enters and leaves as a Boolean but is stored as the
 * text ON or OFF, and equals, hashCode and toMap all see that text. Null fields are left out of
 * the map.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

/**
 * Newsfeed Check Notification
 */
class NewsfeedCheckNotification {

    private var type: String? = null
    private var notificationId: String? = null
    private var timestamp: String? = null
    /**
     * Stays null until the four-argument constructor or setPersistent runs, and after that it is
     * only ON or OFF.
     */
    private var persistent: String? = null

    companion object {
        const val NEWSFEED_CHECK_NOTIFICATION_TYPE_ID = "NEWSFEED_CHECK"
    }

    constructor()

    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        this.persistent = if (persistent) "ON" else "OFF"
    }

    fun getNotificationId(): String? {
        return notificationId
    }

    fun getPersistent(): Boolean {
        // The constant comes first so that a null field gives false instead of failing. For
        // example, OFF and null both return false.
        return "ON" == persistent
    }

    fun getTimestamp(): String? {
        return timestamp
    }

    fun getType(): String? {
        return type
    }

    fun setNotificationId(notificationId: String?) {
        this.notificationId = notificationId
    }

    fun setPersistent(persistent: Boolean) {
        this.persistent = if (persistent) "ON" else "OFF"
    }

    fun setTimestamp(timestamp: String?) {
        this.timestamp = timestamp
    }

    fun setType(type: String?) {
        this.type = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is NewsfeedCheckNotification &&
                type == other.type &&
                notificationId == other.notificationId &&
                timestamp == other.timestamp &&
                persistent == other.persistent
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistent)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val newsfeedCheckNotification = HashMap<String, Any>()
        type?.let { newsfeedCheckNotification["type"] = it }
        // The key is id, not notificationId.
        notificationId?.let { newsfeedCheckNotification["id"] = it }
        timestamp?.let { newsfeedCheckNotification["timestamp"] = it }
        // Written as the ON or OFF string, not as a Boolean.
        persistent?.let { newsfeedCheckNotification["persistent"] = it }
        return newsfeedCheckNotification
    }

    override fun toString(): String {
        var stringRepresentation = ""
        stringRepresentation += "Type : $type"
        stringRepresentation += ", NotificationId : $notificationId"
        stringRepresentation += ", Timestamp : $timestamp"
        stringRepresentation += ", Persistent : $persistent"
        stringRepresentation += "\n"
        return stringRepresentation
    }
}
