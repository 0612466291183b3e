/*
 * Holds an agenda refresh notification and turns it into a string-keyed map of its non-null values
 * through toMap. The persistence flag is exposed as a Boolean through getPersistent and
 * setPersistent. Internally it is kept as the text "ON" or "OFF", and that text is what equality,
 * hashing, toMap and toString all see.
 */
package app.model.entities

import java.util.Objects

class AgendaRefreshNotification {

    companion object {
        const val AGENDA_REFRESH_NOTIFICATION_TYPE_ID = "AGENDA_REFRESH"
    }

    var type: String?

    var notificationId: String?

    // Stored as "ON" / "OFF"
    private var persistent : String?

    constructor() {
        type = null
        notificationId = null
        // Left null here, so getPersistent reads false and toMap omits the "persistent" entry
        // until setPersistent or the other constructor sets it.
        persistent = null
    }

    constructor(type: String?, notificationId: String?, persistent: Boolean) {
        this.type = type
        this.notificationId = notificationId
        this.persistent = if (persistent)
            "ON"
        else
            "OFF"
    }

    fun getPersistent(): Boolean {
        return "ON" == persistent
    }

    fun setPersistent(persistent: Boolean) {
        if (persistent) {
            this.persistent = "ON"
        } else {
            this.persistent = "OFF"
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is AgendaRefreshNotification) {
            // This compares the raw persistent text, so an instance whose persistent is null and
            // one set to "OFF" are unequal, even though both report false.
            type == other.type && notificationId == other.notificationId && persistent == other.persistent
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, persistent)
    }

    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        type?.let { map["type"] = it }
        notificationId?.let { map["id"] = it }
        persistent?.let { map["persistent"] = it  }
        return map
    }

    override fun toString(): String {
        var str = ""

        str += "Type : " + type
        str += ", NotificationId : " + notificationId
        str += ", Persistent : " + persistent
        str += "\n"

        return str
    }
}
