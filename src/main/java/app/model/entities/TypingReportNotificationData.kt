/*
 * Describes a typing report: an on/off value stored as "ON" or "OFF" behind Boolean accessors,
 * plus an optional user and group. toMap nests the user's and the group's own maps under the keys
 * "origin" and "context", and skips any part that is null.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class TypingReportNotificationData {

    /**
     * Null until set; while it is null, getValue returns false and toMap leaves out "value".
     */
    private var value: String? = null

    var user: UserProfile? = null
    var group: GroupProfile? = null

    fun getValue(): Boolean {
        return "ON" == value
    }

    fun setValue(value: Boolean) {
        if (value) this.value = "ON"
        else this.value = "OFF"
    }

    constructor()

    constructor(value: Boolean, user: UserProfile?, group: GroupProfile?) {
        if (value) this.value = "ON"
        else this.value = "OFF"
        this.user = user
        this.group = group
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is TypingReportNotificationData) {
            // Because the raw string is compared, an unset value and an explicit false are
            // unequal, and user and group equality rest on their own equals.
            return ((value == other.value) && (user == other.user) && (group == other.group))
        }

        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(value, user, group)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        if (value != null) map["value"] = value!!
        // Any exception from the nested toMap calls propagates to the caller, as the @Throws
        // declaration allows.
        if (user != null) map["origin"] = user!!.toMap()
        if (group != null) map["context"] = group!!.toMap()
        return map
    }

    override fun toString(): String {
        var toString = "Value : " + value
        toString += ", User : " + user
        toString += ", Group : " + group
        toString += "\n"
        return toString
    }
}
