/*
 * Models a ping notification: type, id, timestamp, a persistent flag and optional
 * PingNotificationData. The flag is stored as the text "ON" or "OFF" in persistentState, and the
 * persistent property converts to and from it. toString, equals, hashCode and toMap all read that
 * stored text rather than the Boolean. toMap adds only the non-null fields and nests data as its
 * own map.
 */
package app.model.entities

import java.util.Objects

class PingNotification {

    // Variables
    var type: String? = null
        get() = field


    var notificationId: String? = null
        get() = field


    var timestamp: String? = null
        get() = field


    // Will be ON or OFF
    private var persistentState: String? = null;
    /**
     * Reading gives true only for "ON", so a state that was never set reads as false.
     */
    var persistent: Boolean
        set(value) {
            persistentState = if (value) "ON" else "OFF"
        }
        get() {
            return persistentState == "ON"
        }


    var data: PingNotificationData? = null
        get() = field


    // Constructors
    constructor()

    constructor(
            type: String?,
            notificationId: String?,
            timestamp: String?,
            persistent: Boolean,
            data: PingNotificationData?
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        // This writes the same text the persistent setter would, so any object built here has a
        // non-null state.
        persistentState = if (persistent) "ON" else "OFF"
        this.data = data
    }


    // Convertors
    override fun toString(): String {
        var string = ""

        string += "Type : $type"
        string += ", NotificationId : $notificationId"
        string += ", Timestamp : $timestamp"
        string += ", Persistent : $persistentState"
        string += ", Data : $data"

        string += "\n"

        return string
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other is PingNotification) {

            // The stored text is compared, not the Boolean. An object from the empty constructor
            // has a null state, and one built with persistent = false has "OFF". Both read
            // persistent as false, yet they are not equal and their hashes can differ.
            type == other.type &&
                    notificationId == other.notificationId &&
                    timestamp == other.timestamp &&
                    persistentState == other.persistentState &&
                    data == other.data

        } else false
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistentState, data)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()


        type?.let { map["type"] = it }
        notificationId?.let { map["id"] = it }
        timestamp?.let { map["timestamp"] = it }
        // The key is skipped while the state is null, so an object from the empty constructor has
        // no "persistent" entry until the property is set.
        persistentState?.let { map["persistent"] = it }


        // The data entry holds the map from data's toMap rather than the object itself.
        data?.let { map["data"] = it.toMap() }


        return map
    }


    // Statics
    companion object {

        /**
         * The type text for a ping notification.
         */
        const val PING_NOTIFICATION_TYPE_ID = "PING_USER"

    }

}
