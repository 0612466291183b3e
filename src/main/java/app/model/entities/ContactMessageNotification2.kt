/*
 * Groups a message profile with the recipient and sender user profiles and turns them into a
 * nested string-keyed map, built from each part's own toMap output. All three fields are mutable
 * and nullable, and a null field is left out of the map. Equality, hash code and text form all use
 * the same three fields, so instances that are equal hash alike.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class ContactMessageNotification2 {
    var message: MessageProfile? = null
    var recipient: UserProfile? = null
    var sender: UserProfile? = null

    constructor() {}

    constructor(message: MessageProfile?, recipient: UserProfile?, sender: UserProfile?) {
        this.message = message
        this.recipient = recipient
        this.sender = sender
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ContactMessageNotification2) {
            return message == other.message &&
                    recipient == other.recipient &&
                    sender == other.sender
        }
        return false
    }

    /**
     * Any exception from a nested toMap propagates, so no partly built map is returned; with all
     * fields null the result is an empty map.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val nodes: MutableMap<String, Any> = HashMap()
        if (message != null) {
            // The `!!` is needed because a mutable property cannot be smart-cast after the null
            // check.
            nodes["message"] = message!!.toMap()
        }
        if (recipient != null) {
            nodes["recipient"] = recipient!!.toMap()
        }
        if (sender != null) {
            nodes["sender"] = sender!!.toMap()
        }
        return nodes
    }

    override fun hashCode(): Int {
        return Objects.hash(message, recipient, sender)
    }

    override fun toString(): String {
        var res = ""
        res += "Message : $message"
        res += ", Recipient : $recipient"
        res += ", Sender : $sender"
        return "$res\n"
    }
}
