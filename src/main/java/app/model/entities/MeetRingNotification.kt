/*
 * Holds a ring notification's type, id, timestamp, persistence setting and payload, and turns it
 * into a string-keyed map with toMap. The persistence setting is kept only as a text flag, so the
 * constructors, the persistent property, equals, hashCode, toMap and toString all read or write
 * that one field. toMap leaves out null fields and nests the payload as its own map.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

class MeetRingNotification {
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null

    // Stored as "ON" / "OFF"
    private var persistentFlag: String? = null
    var data: MeetRingNotificationData? = null

    constructor() {}

    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistentFlag: Boolean,
        data: MeetRingNotificationData?
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        if (persistentFlag) {
            this.persistentFlag = "ON"
        } else {
            this.persistentFlag = "OFF"
        }
        this.data = data
    }

    /**
     * Reads true only for "ON". After the no-arg constructor the flag is null, which also reads
     * false, but unlike "OFF" it is left out of toMap and fails equals against an "OFF" copy.
     */
    var persistent: Boolean
        get() = persistentFlag == "ON"
        set(persistentFlag) {
            if (persistentFlag) {
                this.persistentFlag = "ON"
            } else {
                this.persistentFlag = "OFF"
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetRingNotification) return false
        // Compares the stored text flag rather than the Boolean, so a null flag and "OFF" are
        // unequal even though both read persistent as false.
        return type == other.type && notificationId == other.notificationId
                && timestamp == other.timestamp && persistentFlag == other.persistentFlag
                && data == other.data
    }

    override fun hashCode(): Int {
        return Objects.hash(*arrayOf(type, notificationId, timestamp, persistentFlag, data))
    }

    /**
     * Null fields are skipped because the map takes only non-null values, and notificationId is
     * written under "id". An exception from data's toMap passes straight out.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (type != null) map["type"] = type!!
        if (notificationId != null) map["id"] = notificationId!!
        if (timestamp != null) map["timestamp"] = timestamp!!
        // Written as the "ON"/"OFF" text, so a reader of the map gets a string rather than a
        // Boolean.
        if (persistentFlag != null) map["persistent"] = persistentFlag!!
        if (data != null) map["data"] = data!!.toMap()
        return map
    }

    override fun toString(): String {
        var str = ""
        str += "Type : $type"
        str += ", NotificationId : $notificationId"
        str += ", Timestamp : $timestamp"
        str += ", Persistent : $persistentFlag"
        str += ", Data : $data"
        return """$str
"""
    }

    companion object {
        const val MEET_RING_NOTIFICATION_TYPE_ID: String = "MEET_RING"
    }
}
