/*
 * Holds a notification record and turns it into a string-keyed map for serialization, or into one
 * line of text for logging. The persistence flag is stored as the string "ON" or "OFF" and exposed
 * through Boolean accessors, so the map carries the string while callers work with a Boolean.
 * Equality and hashing use the same five fields, including the raw flag string, so an unset flag
 * and an explicit "OFF" make instances unequal even though both report false.
 */
package app.model.entities

import java.util.Objects

class ChatOpenedNotification {

    companion object {
        const val CHAT_OPENED_NOTIFICATION_TYPE_ID: String = "CHAT_OPEN"
    }

    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    /**
     * Null until the setter or the five-argument constructor runs; after that it is only ever "ON"
     * or "OFF".
     */
    private var persistent: String? = null

    var data: ChatOpenedNotificationData? = null

    fun getPersistent(): Boolean {
        // Returns false both for "OFF" and for a flag that was never set.
        return "ON" == persistent
    }

    fun setPersistent(persistent: Boolean) {
        if (persistent) this.persistent = "ON"
        else this.persistent = "OFF"
    }

    constructor()

    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean,
        data: ChatOpenedNotificationData?
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        if (persistent) this.persistent = "ON"
        else this.persistent = "OFF"
        this.data = data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is ChatOpenedNotification) {
            return ((type == other.type) &&
                    (notificationId == other.notificationId) &&
                    (timestamp == other.timestamp) &&
                    (persistent == other.persistent) &&
                    (data == other.data))
        }

        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistent, data)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // Null fields are left out rather than mapped to null, and notificationId goes under the
        // key "id".
        if (type != null) map["type"] = type!!
        if (notificationId != null) map["id"] = notificationId!!
        if (timestamp != null) map["timestamp"] = timestamp!!
        if (persistent != null) map["persistent"] = persistent!!
        // The nested data is converted through its own toMap, and any exception it throws reaches
        // the caller.
        if (data != null) map["data"] = data!!.toMap()
        return map
    }

    override fun toString(): String {
        var toString = "Type : " + type
        toString += ", NotificationId : " + notificationId
        toString += ", Timestamp : " + timestamp
        toString += ", Persistent : " + persistent
        toString += ", Data : " + data
        toString += "\n"
        return toString
    }
}
