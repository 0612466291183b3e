/*
 * Holds one typing-report notice: nullable text fields plus an optional
 * TypingReportNotificationData payload, convertible to a string-keyed map. Persistence is stored
 * as "ON" or "OFF" text through setPersistent and getPersistent, while the other fields are plain
 * properties. equals, hashCode and toMap cover the same five fields, so a field added to one must
 * be added to all three.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

class TypingReportNotification {
    var notificationId: String? = null
    /**
     * Null until setPersistent is called, which happens only in the five-argument constructor; a
     * null value reads as false, yet toMap omits it.
     */
    private var persistentValue: String? = null

    constructor()

    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean,
        data: TypingReportNotificationData?
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        setPersistent(persistent)
        this.data = data
    }

    var type: String? = null

    var timestamp: String? = null

    fun setPersistent(persistent: Boolean) {
        persistentValue = if (persistent) "ON" else "OFF"
    }

    fun getPersistent(): Boolean {
        return "ON" == persistentValue
    }

    var data: TypingReportNotificationData? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypingReportNotification) {
            return false
        }
        // Two objects can both report getPersistent() as false and still be unequal, when one flag
        // is null and the other is "OFF".
        return type == other.type &&
                notificationId == other.notificationId &&
                timestamp == other.timestamp &&
                persistentValue == other.persistentValue &&
                data == other.data
    }

    override fun hashCode(): Int {
        return Objects.hash(
            type,
            notificationId,
            timestamp,
            persistentValue,
            data
        )
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap<String, Any>()
        if (type != null) {
            map["type"] = type!!
        }
        if (notificationId != null) {
            map["id"] = notificationId!!
        }
        if (timestamp != null) {
            map["timestamp"] = timestamp!!
        }
        if (persistentValue != null) {
            map["persistent"] = persistentValue!!
        }
        if (data != null) {
            // The payload is nested through its own toMap, and any exception it throws reaches the
            // caller; the map has no "data" key when the payload is null.
            map["data"] = data!!.toMap()
        }
        return map
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("Type : ").append(type)
        stringBuilder.append(", NotificationId : ").append(notificationId)
        stringBuilder.append(", Timestamp : ").append(timestamp)
        stringBuilder.append(", Persistent : ").append(persistentValue)
        stringBuilder.append(", Data : ").append(data)
        stringBuilder.append("\n")
        return stringBuilder.toString()
    }

    companion object {
        const val TYPING_REPORT_NOTIFICATION_TYPE_ID: String = "TYPING_REPORT"
    }
}
