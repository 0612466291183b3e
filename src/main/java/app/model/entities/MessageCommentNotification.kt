/*
 * Holds a message comment notification, including a timestamp and a nested data object, and
 * converts it into a string-keyed map through toMap. The Boolean persistence flag is stored as the
 * text "ON" or "OFF". The setter and the second constructor write that text and getPersistent
 * reads it back. Equality, hashing and the map use the text directly.
 */
package app.model.entities

import java.util.Objects

class MessageCommentNotification {

    companion object {
        const val MESSAGE_COMMENT_NOTIFICATION_TYPE_ID = "COMMENT_MESSAGE"
    }

    var type: String?

    var notificationId: String?

    var timestamp: String?

    // Stored as "ON" / "OFF"
    private var persistent : String?

    var data: MessageCommentNotificationData?

    constructor() {
        type = null
        notificationId = null
        timestamp = null
        persistent = null
        data = null
    }

    constructor(type: String?, notificationId: String?, timestamp: String?, persistent: Boolean, data: MessageCommentNotificationData?) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        this.persistent = if (persistent)
            "ON"
        else
            "OFF"
        this.data = data
    }

    fun getPersistent(): Boolean {
        // Anything other than exactly "ON" yields false, including the null left by the
        // no-argument constructor.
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
        return if (this === other) {
            true
        } else if (other is MessageCommentNotification) {
            // data is compared with its own equals, so two notifications are equal only if their
            // data objects are.
            type == other.type && notificationId == other.notificationId && timestamp == other.timestamp && persistent == other.persistent && data == other.data
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistent, data)
    }

    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        type?.let { map["type"] = it }
        // The map key is "id", not the property name, so readers of the map must look up "id".
        notificationId?.let { map["id"] = it }
        timestamp?.let { map["timestamp"] = it }
        persistent?.let { map["persistent"] = it }
        // The nested data goes in as the result of its own toMap rather than as the object, giving
        // a nested map when data is present.
        data?.let { map["data"] =  it.toMap() }
        return map
    }

    override fun toString(): String {
        var str = ""

        str += "Type : " + type
        str += ", NotificationId : " + notificationId
        str += ", Timestamp : " + timestamp
        str += ", Persistent : " + persistent
        str += ", Data : " + data
        str += "\n"

        return str
    }
}
