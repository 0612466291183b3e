/*
 * Pairs a sending and a receiving user profile and turns them into a map, with the sender under
 * "active_subject" and the receiver under "pasive_subject". Each profile is nested through its own
 * toMap and left out when null. equals, hashCode and toString all go by these two fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

/* RECEIVER OBJECT REPRESENt A USER */
class PingNotificationData {

    // CONSTRUCTOR
    constructor()
    constructor(sender: UserProfile?, receiver: UserProfile?) {
        this.sender = sender
        this.receiver = receiver
    }

    // PROPERTIES
    var sender: UserProfile? = null
    var receiver: UserProfile? = null

    // WORKS
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {

        val map: MutableMap<String, Any> = HashMap()

        // Each var is checked before the !! read because it cannot be smart-cast.
        if (this.sender != null) {
            map["active_subject"] = this.sender!!.toMap()
        }
        if (this.receiver != null) {
            map["pasive_subject"] = this.receiver!!.toMap()
        }


        return map

    }
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        return if (other is PingNotificationData) {
            // Two instances with both fields null are equal and hash alike.
            this.sender == other.sender && this.receiver == other.receiver
        } else {
            false
        }

    }
    override fun hashCode(): Int {
        return Objects.hash(this.sender, this.receiver)
    }
    override fun toString(): String {
        var buffer = ""
        buffer += "Sender : " + this.sender
        buffer += ", Receiver : " + this.receiver
        buffer += "\n"
        return buffer
    }

}
