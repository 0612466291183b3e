/*
 * Holds one meet-answer notification (type, id, timestamp, persistence flag and nested data) and
 * flattens it into a string-keyed map for storage or sending. Persistence is read and written as a
 * Boolean but kept internally as "ON"/"OFF" text, so toMap emits the text form. The nested data
 * contributes its own toMap output, and equals and hashCode use the same five fields.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

class MeetAnswerNotification {
    // Persistence flag, stored as "ON" or "OFF"
    private var persistentValue: String? = null
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    var data: MeetAnswerNotificationData? = null

    constructor()
    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean,
        data: MeetAnswerNotificationData?
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        persistentValue = if (persistent) {
            "ON"
        } else {
            "OFF"
        }
        this.data = data
    }

    /**
     * Yields false both for "OFF" and for a flag never set, as after the no-arg constructor leaves
     * it null.
     */
    fun getPersistent(): Boolean {
        return "ON" == persistentValue
    }

    fun setPersistent(persistent: Boolean) {
        persistentValue = if (persistent) {
            "ON"
        } else {
            "OFF"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares the raw flag text, so a null flag and "OFF" are unequal even though
        // getPersistent returns false for both.
        return if (other is MeetAnswerNotification) {
            type == other.type
                    && notificationId == other.notificationId
                    && timestamp == other.timestamp
                    && persistentValue == other.persistentValue
                    && data == other.data
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistentValue, data)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // Null fields are left out rather than stored, so the map never holds null values;
        // notificationId is written under the key "id".
        if (type != null) map["type"] = type!!
        if (notificationId != null) map["id"] = notificationId!!
        if (timestamp != null) map["timestamp"] = timestamp!!
        if (persistentValue != null) map["persistent"] = persistentValue!!
        // Any exception thrown by the data's own toMap propagates to the caller.
        if (data != null) map["data"] = data!!.toMap()
        return map
    }

    override fun toString(): String {
        return "Type : " + type + ", " +
                "NotificationId : " + notificationId + ", " +
                "Timestamp : " + timestamp + ", " +
                "Persistent : " + persistentValue + ", " +
                "Data : " + data + "\n"
    }

    companion object {
        const val MEET_ANSWER_NOTIFICATION_TYPE_ID = "MEET_ANSWER"
    }
}
