/*
 * Holds one chat-metadata notification as nullable text fields plus an optional DataModel payload,
 * and turns it into a string-keyed map. The persistent flag is stored as the text "ON" or "OFF":
 * setPersistent writes it and getPersistent reads it back, so the map carries that text rather
 * than a boolean. Equality, hashing and toMap all use the same five fields, and the payload is
 * compared and nested through its own equals and toMap.
 */
package app.model.entities

import app.api.contract.DataModel
import java.util.HashMap
import java.util.Objects

class ChatMetadataNotification {
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    /**
     * Stays null until setPersistent runs, and the no-argument constructor never calls it;
     * getPersistent then reports false, and toMap leaves out the "persistent" key.
     */
    private var persistentValue: String? = null
    var data: DataModel? = null

    constructor()

    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean,
        data: DataModel?
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        setPersistent(persistent)
        this.data = data
    }

    fun setPersistent(persistent: Boolean) {
        persistentValue = if (persistent) "ON" else "OFF"
    }

    fun getPersistent(): Boolean {
        // "ON" is the receiver, so a null value gives false instead of throwing.
        return "ON" == persistentValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMetadataNotification) {
            return false
        }
        // Compares the stored text, so an object whose flag was never set (null) differs from one
        // set to false ("OFF"), although getPersistent returns false for both.
        return type == other.type &&
                notificationId == other.notificationId &&
                timestamp == other.timestamp &&
                persistentValue == other.persistentValue &&
                data == other.data
    }

    override fun hashCode(): Int {
        return Objects.hash(
            type,
            notificationId,
            timestamp,
            persistentValue,
            data
        )
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        // Only non-null fields become entries, so an empty object yields an empty map;
        // notificationId is stored under "id", not its property name.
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

        if (data != null) {
            // The payload becomes a nested map, and any exception its toMap throws passes on to
            // the caller.
            val mapData: Map<String, Any> = data!!.toMap()
            map["data"] = mapData
        }

        return map
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("Type : ").append(type)
        stringBuilder.append(", NotificationId : ").append(notificationId)
        stringBuilder.append(", Timestamp : ").append(timestamp)
        stringBuilder.append(", Persistent : ").append(persistentValue)
        stringBuilder.append(", Data : ").append(data)
        stringBuilder.append("\n")
        return stringBuilder.toString()
    }

    companion object {
        const val CHAT_METADATA_NOTIFICATION_TYPE_ID: String = "CHAT_METADATA"
    }
}
