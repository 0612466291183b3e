/*
 * Bundles a ping from one user to another (its id, type string, timestamp, sender and receiver)
 * and exposes it as a string-keyed map. toMap copies only non-null fields. It puts sender under
 * "active_subject" and receiver under "pasive_subject", each as that profile's own toMap. equals
 * and hashCode cover all five fields, so instances compare by value.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class PingChatMetadata() {

    var identifier: String? = null
    var type: String? = null
    var timestamp: String? = null
    var sender: UserProfile? = null
    var receiver: UserProfile? = null

    constructor(
        identifier: String?,
        type: String?,
        timestamp: String?,
        sender: UserProfile?,
        receiver: UserProfile?
    ) : this() {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.sender = sender
        this.receiver = receiver
    }

    /**
     * With every field null the result is an empty map, not one holding null values.
     */
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = mutableMapOf()

        if(this.identifier != null) {
            map["id"] = this.identifier
        }
        if(this.type != null) {
            map["type"] = this.type
        }
        if(this.timestamp != null) {
            map["timestamp"] = this.timestamp
        }
        if(this.sender != null) {
            map["active_subject"] = this.sender?.toMap()
        }
        if(this.receiver != null) {
            map["pasive_subject"] = this.receiver?.toMap()
        }

        return map
    }

    /**
     * Only another PingChatMetadata can be equal. A MeetMissedCallChatMetadata with identical
     * field values is still unequal.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true;
        if(other is PingChatMetadata) {
            return identifier == other.identifier
                    && type == other.type
                    && timestamp == other.timestamp
                    && sender == other.sender
                    && receiver == other.receiver
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, type, timestamp, sender, receiver)
    }

    override fun toString(): String {
        var buff = StringBuffer()
        buff.append("Identifier : ").append(identifier)
        buff.append(", Type : ").append(type)
        buff.append(", Timestamp : ").append(timestamp)
        buff.append(", Sender : ").append(sender)
        buff.append(", Receiver : ").append(receiver)
        buff.append("\n")
        return buff.toString()
    }

    companion object {
        /**
         * The constructor does not set type from this value, so it must be passed in explicitly.
         */
        const val PING_CHAT_METADATA_TYPE_ID = "PING"
    }

}
