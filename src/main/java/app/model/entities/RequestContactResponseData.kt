/*
 * Stores a boolean contacts setting as the string "ON" or "OFF" and turns it back into a boolean
 * on read.
 */
package app.model.entities

import java.util.Objects

/**
 * The no-argument constructor leaves contacts null, which is neither "ON" nor "OFF".
 */
class RequestContactResponseData() {
    /**
     * contacts - "ON" | "OFF"
     */
    private var contacts: String? = null

    constructor(contacts: Boolean) : this() {
        if(contacts) {
            this.contacts = "ON"
        } else {
            this.contacts = "OFF"
        }
    }

    /**
     * Anything other than "ON", including null, reads as false.
     */
    fun getContacts(): Boolean {
        return if ("ON" == this.contacts) {
            true
        } else {
            false
        }
    }

    fun setContacts(contacts: Boolean) {
        if(contacts) {
            this.contacts = "ON"
        } else {
            this.contacts = "OFF"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is RequestContactResponseData) {
            // This compares the stored string, so a fresh instance (null) is not equal to one set
            // to false, even though getContacts returns false for both.
            return this.contacts == other.contacts
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(contacts)
    }

    fun toMap(): Map<String, Any> {
        val map = hashMapOf<String, Any>()
        // The map holds the "ON"/"OFF" string rather than a Boolean, and leaves the key out while
        // the value is unset.
        this.contacts?.apply { map["contacts"] = this }
        return map
    }

    override fun toString(): String {
        var info = ""
        info += "Contacts : $contacts"
        info += "\n"
        return info
    }
}
