/*
 * Holds a nullable chat code and timestamp and converts them to a string-keyed map for storage or
 * messaging. Equality, hashing and text output all use the same two fields, so two instances with
 * matching values count as equal.
 */
package app.model.entities

import java.util.Objects

class ChatOpenedNotificationData {
    var sbcode: String? = null
    var timestamp: String? = null

    constructor()

    constructor(sbcode: String?, timestamp: String?) {
        this.sbcode = sbcode
        this.timestamp = timestamp
    }

    /**
     * Fields that are null are left out of the map rather than stored as null. For example, sbcode
     * "a" with a null timestamp yields only {"sbcode"="a"}.
     */
    fun toMap(): Map<String, Any> {
        var result: HashMap<String, Any> = HashMap()
        sbcode?.let { result["sbcode"] = it }
        timestamp?.let { result["timestamp"] = it }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is ChatOpenedNotificationData) {
            return (this.sbcode == other.sbcode
                    && this.timestamp == other.timestamp)
        }

        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(sbcode, timestamp)
    }

    override fun toString(): String {
        var representation: String = ""
        representation += "Sbcode : " + sbcode
        representation += ", Timestamp : " + timestamp
        representation += '\n'
        return representation
    }
}
