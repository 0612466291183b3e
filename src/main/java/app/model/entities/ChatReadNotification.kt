package app.model.entities

import java.util.Objects

/**
 * This class describes the notification object that tells that a chat message was read
 * @see ChatReadNotificationData
 */
class ChatReadNotification{
    /** Constants */
    companion object {
        /**
         * Type used by this notification to tell that a chat message has been read
         */
        const val CHAT_READ_NOTIFICATION_TYPE_ID = "CHAT_READ"
    }

    /**
     * String identifier of the type of notification
     */
    var type: String? = null
    /**
     * String identifier of a single notification
     */
    var notificationId: String? = null
    /**
     * Timestamp of the notification
     */
    var timestamp: String? = null
    /**
     * Whether the notification is persistent, stored as "ON" or "OFF"
     */
    private var persistent: String? = null
    /**
     * Data Object passed by the notification
     */
    var data: ChatReadNotificationData? = null

    /**
     * Default constructor
     */
    constructor()

    /**
     * Full constructor
     * @param type String identifier of the type of notification
     * @param notificationId String identifier of a single notification
     * @param timestamp Timestamp of the notification
     * @param persistent Whether the notification is persistent
     * @param data Data Object passed by the notification
     * @see ChatReadNotificationData
     */
    constructor(type: String?, notificationId: String?, timestamp: String?, persistent: Boolean, data: ChatReadNotificationData?) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        // The flag is kept as the string "ON" or "OFF", which is also what toMap writes under
        // "persistent".
        if (persistent){
            this.persistent = "ON"
        } else {
            this.persistent = "OFF"
        }
        this.data = data
    }

    /**
     * Standard getter for private attributes
     * @return The value of the attribute
     */
    fun getPersistent(): Boolean {
        // Anything other than exactly "ON", including null left by the default constructor, reads
        // as false.
        return if ("ON" == persistent) {
            true
        } else {
            false
        }
    }
    /**
     * Standard setter for private attributes
     * @param persistent The new value of the attribute
     */
    fun setPersistent(persistent: Boolean) {
        if (persistent){
            this.persistent = "ON"
        } else {
            this.persistent = "OFF"
        }
    }

    /**
     * Function to return the map that underlies this object
     * @return map underlying object
     */
    fun toMap(): Map<String, Any> {
        // Null fields are omitted, so a default-constructed object with no setPersistent call has
        // no "persistent" entry even though getPersistent returns false.
        val map = HashMap<String, Any>()
        if (type != null) {
            map["type"] = type!!
        }
        if (notificationId != null) {
            // notificationId is written under the key "id".
            map["id"] = notificationId!!
        }
        if (timestamp != null) {
            map["timestamp"] = timestamp!!
        }
        if (persistent != null) {
            map["persistent"] = persistent!!
        }
        if (data != null) {
            map["data"] = data!!.toMap()
        }
        return map
    }

    /**
     * Standard equals override to compare two objects of the same type
     * @param other other object [ChatReadNotification] to compare
     * @return true if two objects are the same, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatReadNotification) return false
        // Compares the stored string, so a null flag and "OFF" are not equal though both read as
        // false.
        return (
                type == other.type &&
                notificationId == other.notificationId &&
                timestamp == other.timestamp &&
                persistent == other.persistent &&
                data == other.data
                )
    }

    /**
     * Standard hashCode override
     */
    override fun hashCode(): Int {
        // Hashes the same five fields equals compares, including the raw persistent string.
        return Objects.hash(
                type,
                notificationId,
                timestamp,
                persistent,
                data
        )
    }

    /**
     * Standard toString override
     * @return Object String description
     */
    override fun toString(): String {
        var text = "Type : $type"
        text += ", NotificationId : $notificationId"
        text += ", Timestamp : $timestamp"
        // Shows the stored "ON" or "OFF" string, or null, rather than a boolean.
        text += ", Persistent : $persistent"
        text += ", Data : $data"
        return text + "\n"
    }
}
