/*
 * Describes a settings-update notification by type, id, timestamp and a persistence flag, and
 * writes these out either to a MessageBuffer or into a map. The flag is taken as a Boolean but
 * stored as the string "ON" or "OFF", and that string is what both serialize and toMap emit.
 * getPersistent turns the stored string back into a Boolean. The no-argument constructor leaves
 * the flag null until setPersistent is called.
 */
package app.model.entities

import app.api.contract.MessageBuffer
import java.util.Objects

@Suppress("unused")
class UpdateUserSettingsNotification {
    private var type: String? = null
    private var notificationId: String? = null
    private var timestamp: String? = null
    /**
     * Null after the no-argument constructor; otherwise only ever "ON" or "OFF".
     */
    private var persistent: String? = null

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
        if (persistent) {
            this.persistent = "ON"
        } else {
            this.persistent = "OFF"
        }
    }

    fun getNotificationId(): String? {
        return notificationId
    }

    fun getPersistent(): Boolean {
        // A null flag reads as false, the same as "OFF", although equals still tells the two
        // apart.
        return "ON" == persistent
    }

    fun getTimestamp(): String? {
        return timestamp
    }

    fun getType(): String? {
        return type
    }

    @Throws(Exception::class)
    fun serialize(buffer: MessageBuffer) {
        // Every field is written, nulls included, whereas toMap skips null fields; the
        // notification id goes under "id" in both forms.
        buffer.writeString("type", type)
        buffer.writeString("id", notificationId)
        buffer.writeString("timestamp", timestamp)
        buffer.writeString("persistent", persistent)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other is UpdateUserSettingsNotification) {
            return type == other.type &&
                notificationId == other.notificationId &&
                timestamp == other.timestamp &&
                persistent == other.persistent
        } else {
            return false
        }
    }

    fun setNotificationId(notificationId: String?) {
        this.notificationId = notificationId
    }

    fun setPersistent(persistent: Boolean) {
        if (persistent) {
            this.persistent = "ON"
        } else {
            this.persistent = "OFF"
        }
    }

    fun setTimestamp(timestamp: String?) {
        this.timestamp = timestamp
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistent)
    }

    fun setType(type: String?) {
        this.type = type
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        type?.let { map.put("type", it) }
        notificationId?.let { map.put("id", it) }
        timestamp?.let { map.put("timestamp", it) }
        persistent?.let { map.put("persistent", it) }
        return map
    }

    override fun toString(): String {
        var text = ""
        text += "Type : $type"
        text += ", NotificationId : $notificationId"
        text += ", Timestamp : $timestamp"
        text += ", Persistent : $persistent"
        text += "\n"
        return text
    }

    companion object {
        /**
         * Type string for this notification; the class never assigns it to type itself, so callers
         * must pass it in.
         */
        const val UPDATE_USER_SETTINGS_NOTIFICATION_TYPE_ID = "UPDATE_SELF_SETTINGS"
    }
}
