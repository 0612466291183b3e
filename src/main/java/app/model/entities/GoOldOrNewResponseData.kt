/*
 * Carries one yes/no answer, stored as the text "ON" or "OFF" and read back as a Boolean through
 * getIsNew and setIsNew.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

class GoOldOrNewResponseData() {

    constructor(isNew: Boolean) : this() {
        this.isNew = if (isNew) "ON" else "OFF"
    }

    // Stored as "ON"/"OFF"
    private var isNew: String? = null

    fun getIsNew(): Boolean {
        // Any stored value other than "ON" yields false, including the null left by the no-arg
        // constructor.
        return "ON" == isNew
    }

    fun setIsNew(isNew: Boolean) {
        if (isNew)
        {
            this.isNew = "ON"
        }
        else
        {
            this.isNew = "OFF"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other is GoOldOrNewResponseData) {
            return (isNew == other.isNew)
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(isNew)
    }

    override fun toString(): String {
        var string = ""
        string += "IsNew : " + isNew
        string += "\n"
        return string
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        // The "is_new" key is written only once the flag has been set, and it holds the text
        // rather than a Boolean: setIsNew(true) gives is_new = "ON".
        if (isNew != null) {
            map.put("is_new", isNew!!)
        }
        return map
    }
}
