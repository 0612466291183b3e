/*
 * Models a group invitation notification with optional type, id, timestamp and payload plus a
 * persistence flag, and serializes it to a map. The flag is kept as the text ON or OFF; the
 * Boolean constructor and setPersistent write that text and getPersistent reads it back.
 */
package app.model.entities

import java.util.Objects

class GroupInvitationNotification() {
    var type : String? = null
    var notificationId : String? = null
    var timestamp : String? = null
    // stored as "ON" / "OFF"
    private var persistent : String? = null
    var data : GroupInvitationNotificationData? = null

    constructor(type: String?,
                notificationId: String?,
                timestamp: String?,
                persistent: Boolean,
                data: GroupInvitationNotificationData?) : this() {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        this.persistent = if (persistent) "ON" else "OFF"
        this.data = data
    }

    companion object {
        const val GROUP_INVITATION_NOTIFICATION_TYPE_ID = "GROUP_INVITATION"
    }

    /**
     * Prints the raw flag text, so a flag that was never set appears as null.
     */
    override fun toString(): String {
        var str = ""
        str += "Type : $type"
        str += ", NotificationId : $notificationId"
        str += ", Timestamp : $timestamp"
        str += ", Persistent : $persistent"
        str += ", Data : $data"
        str += "\n"
        return str
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GroupInvitationNotification) return false
        if (type != null) {
            if (type != other.type) return false
        } else {
            if (other.type != null) return false
        }
        if (notificationId != null) {
            if (notificationId != other.notificationId) return false
        } else {
            if (other.notificationId != null) return false
        }
        if (timestamp != null) {
            if (timestamp != other.timestamp) return false
        } else {
            if (other.timestamp != null) return false
        }
        // The stored text is compared, so a flag never set (null) is unequal to one set to false
        // (OFF) even though getPersistent returns false for both.
        if (persistent != null) {
            if (persistent != other.persistent) return false
        } else {
            if (other.persistent != null) return false
        }
        if (data != null) {
            if (data != other.data) return false
        } else {
            if (other.data != null) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistent, data)
    }

    fun getPersistent(): Boolean {
        return "ON" == persistent
    }

    fun setPersistent(e: Boolean) {
        this.persistent = if (e) "ON" else "OFF"
    }


    /**
     * The flag is written as its ON/OFF text, notificationId goes under the key id, data is nested
     * through its own toMap, and any null field is omitted.
     */
    fun toMap(): Map<String, Any> {
        var map = HashMap<String, Any>()
        type?.let { map["type"] = it }
        notificationId?.let { map["id"] = it }
        timestamp?.let { map["timestamp"] = it }
        persistent?.let { map["persistent"] = it }
        data?.let { map["data"] = it.toMap() }
        return map
    }

}
