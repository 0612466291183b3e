/*
 * Holds an on/off status and a reply text, storing the status as the string "ON" or "OFF" behind
 * Boolean accessors and emitting that string form in toMap.
 */
package app.model.entities

import java.util.Objects

class OutOfOfficeSettings {

    /**
     * Stays null until setStatus or the two-argument constructor runs, so in that state getStatus
     * reports false and toMap omits the "status" key.
     */
    private var status: String? = null

    var reply: String? = null

    fun getStatus(): Boolean {
        return "ON" == status
    }

    fun setStatus(status: Boolean) {
        if (status) this.status = "ON"
        else this.status = "OFF"
    }

    constructor()

    constructor(status: Boolean, reply: String?) {
        if (status) this.status = "ON"
        else this.status = "OFF"
        this.reply = reply
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        if (status != null) map["status"] = status!!
        if (reply != null) map["reply"] = reply!!
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is OutOfOfficeSettings) {
            // Compares the raw string, so a status that was never set does not equal one
            // explicitly set to false.
            return ((status == other.status) && (reply == other.reply))
        }

        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(status, reply)
    }

    override fun toString(): String {
        var toString = "Status : " + status
        toString += ", Reply : " + reply
        toString += "\n"
        return toString
    }
}
