/*
 * Models a notification that updates one's own profile. It has the same fields, "ON"/"OFF"
 * persistent handling, equality and map keys as the ping notification, but carries
 * UpdateSelfProfileNotificationData. It can also write itself field by field into a MessageBuffer
 * under the same key names as toMap. serialize and toMap treat nulls differently: serialize passes
 * the four text fields to the buffer even when null, while toMap drops null fields.
 */
package app.model.entities

import app.api.contract.MessageBuffer
import java.util.Objects

class UpdateSelfProfileNotification {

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
     * Reading gives true only for "ON". A null state from the empty constructor reads as false.
     */
    var persistent: Boolean
        set(value) {
            persistentState = if (value) "ON" else "OFF"
        }
        get() {
            return persistentState == "ON"
        }


    var data: UpdateSelfProfileNotificationData? = null
        get() = field


    // Constructors
    constructor()

    constructor(
            type: String?,
            notificationId: String?,
            timestamp: String?,
            persistent: Boolean,
            data: UpdateSelfProfileNotificationData?
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        // This uses the same mapping as the setter, so a constructed object always has "ON" or
        // "OFF" stored.
        persistentState = if (persistent) "ON" else "OFF"
        this.data = data
    }


    // Convertors
    @Throws(Exception::class)
    fun serialize(buffer: MessageBuffer) {
        // All four text fields are written whatever their value, so how a null is written is up to
        // MessageBuffer.writeString.
        buffer.writeString("type", type)
        buffer.writeString("id", notificationId)
        buffer.writeString("timestamp", timestamp)
        buffer.writeString("persistent", persistentState)

        // Unlike the text fields, data is written only when present, as the map from its own toMap
        // under the "data" key.
        data?.let { buffer.writeMap("data", data!!.toMap()) }
    }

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
        else if (other is UpdateSelfProfileNotification) {

            // The stored persistent text is compared, not the Boolean. A never-set state (null)
            // and "OFF" both read as false, but they make the objects unequal.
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
        // The key is absent until the state is set, whereas serialize still passes the null state
        // to the buffer.
        persistentState?.let { map["persistent"] = it }


        data?.let { map["data"] = it.toMap() }


        return map
    }


    // Statics
    companion object {

        /**
         * The type text for a self-profile update notification.
         */
        const val UPDATE_SELF_PROFILE_NOTIFICATION_TYPE_ID = "UPDATE_SELF_PROFILE"

    }

}
