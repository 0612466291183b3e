/*
 * Holds one notification-refresh notice as nullable text fields and turns it into a string-keyed
 * map; unlike the chat-metadata kind, it carries no payload. The persistent flag exists only as
 * the text "ON" or "OFF" behind setPersistent and getPersistent, and equals, hashCode and toMap
 * read that text directly.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

class NotificationRefreshNotification {
    var notificationId: String? = null
    /**
     * Stays null until setPersistent runs; only the four-argument constructor calls it, so an
     * object built empty reads false and has no "persistent" entry in toMap.
     */
    private var persistentValue: String? = null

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
        setPersistent(persistent)
    }

    var type: String? = null

    var timestamp: String? = null

    fun setPersistent(persistent: Boolean) {
        persistentValue = if (persistent) "ON" else "OFF"
    }

    fun getPersistent(): Boolean {
        return "ON" == persistentValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationRefreshNotification) {
            return false
        }
        // Compares the stored text, so a null flag and an "OFF" flag count as different even
        // though getPersistent gives false for both.
        return type == other.type &&
                notificationId == other.notificationId &&
                timestamp == other.timestamp &&
                persistentValue == other.persistentValue
    }

    override fun hashCode(): Int {
        return Objects.hash(
            type,
            notificationId,
            timestamp,
            persistentValue
        )
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        // Only non-null fields become entries; for example, type "X" with everything else null
        // maps to just {type=X}, and notificationId is keyed "id".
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
        return map
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("Type : ").append(type)
        stringBuilder.append(", NotificationId : ").append(notificationId)
        stringBuilder.append(", Timestamp : ").append(timestamp)
        stringBuilder.append(", Persistent : ").append(persistentValue)
        stringBuilder.append("\n")
        return stringBuilder.toString()
    }

    companion object {
        const val NOTIFICATION_REFRESH_NOTIFICATION_TYPE_ID: String = "NOTIFICATION_REFRESH"
    }
}
