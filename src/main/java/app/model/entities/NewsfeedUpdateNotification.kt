/*
 * Holds one newsfeed-update notification as nullable strings and flattens it into a string-keyed
 * map with toMap, adding a key only for fields that are not null. The persistent Boolean is backed
 * by a string flag that maps, equality, hashing and toString read directly.
 */
package app.model.entities

import java.util.Objects

class NewsfeedUpdateNotification {
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    private var persistentFlag: String? = null
    /**
     * True only for the exact string "ON"; an unset flag reads false, so a default-constructed
     * object reports false yet emits no "persistent" map key.
     */
    var persistent: Boolean
        get() = if (persistentFlag == null) {
            false
        } else persistentFlag == "ON"
        set(value) {
            persistentFlag = if (value) "ON" else "OFF"
        }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any>{
        val result: MutableMap<String, Any> = HashMap()
        type?.let { result["type"] = it }
        // The id goes out under the key "id", not the property name.
        notificationId?.let { result["id"] = it }
        timestamp?.let { result["timestamp"] = it }
        persistentFlag?.let { result["persistent"] = it }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is NewsfeedUpdateNotification) {
            return type == other.type && notificationId == other.notificationId && timestamp == other.timestamp && persistentFlag == other.persistentFlag
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistentFlag)
    }

    override fun toString(): String {
        var ret = "Type : $type"
        ret += ", NotificationId : $notificationId" + ", Timestamp : " + timestamp + ", Persistent : " + persistentFlag + "\n"
        return ret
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
        // Uses the setter, so the flag becomes "ON" or "OFF" and the map always gains a
        // "persistent" entry.
        this.persistent = persistent
    }

    companion object {
        const val NEWSFEED_UPDATE_NOTIFICATION_TYPE_ID = "NEWSFEED_UPDATE"
    }
}
