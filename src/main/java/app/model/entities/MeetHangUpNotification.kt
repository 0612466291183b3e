/*
 * Holds a meeting hang-up notification record and converts it to a string-keyed map, storing the
 * persistence flag as an ON/OFF string behind Boolean accessors. Only the second constructor and
 * setPersistent set that string. Comparison, hashing, mapping and printing use the stored value
 * directly, so a record built with no arguments carries a null flag through all of them.
 */
package app.model.entities

import java.util.Objects

class MeetHangUpNotification {
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    // Stored as "ON" / "OFF"
    private var persistent: String? = null
    var data: MeetHangUpNotificationData? = null

    constructor()

    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean,
        data: MeetHangUpNotificationData?
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        if (persistent) { this.persistent = "ON" } else { this.persistent = "OFF" }
        this.data = data
    }

    companion object {
        /**
         * Nothing here copies this into type; callers assign type themselves.
         */
        const val MEET_HANG_UP_NOTIFICATION_TYPE_ID = "MEET_HANG_UP"
    }

    fun getPersistent(): Boolean {
        // Both OFF and an unset null flag give false.
        return "ON" == persistent
    }

    fun setPersistent(persistent: Boolean) {
        if (persistent) { this.persistent = "ON" } else { this.persistent = "OFF" }
    }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true

        if (other !is MeetHangUpNotification) return false

        return type == other.type &&
                notificationId == other.notificationId &&
                timestamp == other.timestamp &&
                persistent == other.persistent &&
                data == other.data
    }

    override fun hashCode(): Int  {
        return Objects.hash(type, notificationId, timestamp, persistent, data)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        var map : MutableMap<String, Any> = HashMap()

        type?.let { map.put("type", it) }
        notificationId?.let { map.put("id", it) }
        timestamp?.let { map.put("timestamp", it) }
        persistent?.let { map.put("persistent", it) }
        data?.let { map.put("data", data!!.toMap()) }

        return map
    }

    override fun toString(): String {
        var printString = ""
        printString += "Type : $type"
        printString += ", NotificationId : $notificationId"
        printString += ", Timestamp : $timestamp"
        printString += ", Persistent : $persistent"
        printString += ", Data : $data"
        printString += "\n"
        
        return printString
    }
}
