/*
 * Models an acknowledgement notification whose persistence flag is exposed as a Boolean but stored
 * as the string ON or OFF. The secondary constructor routes the flag through setPersistent, while
 * the no-argument constructor leaves the stored string null until setPersistent is called. toMap
 * writes that stored string rather than a Boolean, and nests data through its own toMap.
 */
package com.renlenix.model.entities

import app.model.entities.MeetRingAckNotificationData
import java.util.Objects

class MeetRingAckNotification() {
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    /**
     * Stays null until setPersistent runs; getPersistent reports false for that null.
     */
    private var persistent: String? = null
    var data: MeetRingAckNotificationData? = null

    constructor(type: String?,notificationId: String?,timestamp: String?,persistent: Boolean,data: MeetRingAckNotificationData?) : this() {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        setPersistent(persistent)
        this.data = data
    }

    fun getPersistent(): Boolean {
        // Only the exact string ON counts as true, so both OFF and null give false.
        return "ON" == persistent
    }

    fun setPersistent(persistent: Boolean) {
        if (persistent)
            this.persistent = "ON"
        else
            this.persistent = "OFF"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetRingAckNotification) return false

        if (this.type != other.type) return false

        if (this.notificationId != other.notificationId) return false

        if (this.timestamp != other.timestamp) return false

        // Compares the stored strings, so an instance whose flag was never set (null) differs from
        // one set to OFF, although both report false.
        if (this.persistent != other.persistent) return false

        if (this.data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(type,notificationId,timestamp,persistent,data)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String,Any> {
        val map = HashMap<String,Any>()
        type?.let { map["type"] = it }
        // The notification id is written under the key id, not notificationId.
        notificationId?.let { map["id"] = it }
        timestamp?.let { map["timestamp"] = it }
        // Writes ON or OFF as text, and omits the key when the flag was never set.
        persistent?.let { map["persistent"] = it }
        data?.let { map["data"] = it.toMap() }
        return map
    }

    override fun toString(): String {
        var toReturn = "Type : "+type+", NotificationId : "+notificationId+", Timestamp : "+timestamp+", Persistent : "+persistent+", Data : "+data+"\n"

        return toReturn
    }

    companion object {
        const val MEET_RING_ACK_NOTIFICATION_TYPE_ID = "MEET_RING_ACK"
    }
}
