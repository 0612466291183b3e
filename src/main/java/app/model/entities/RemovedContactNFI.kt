/*
 * Holds a removed-contact record of key, type, time and the affected user profile. toMap converts
 * it to a string-keyed map of its non-null values. Equality and hashing cover all four fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class RemovedContactNFI {

    companion object {
        const val REMOVED_CONTACT_NFI_TYPE_ID = "UnRequestContactNFI"
    }

    var key: String?

    var type: String?

    var time: String?

    var user: UserProfile?

    constructor() {
        key = null
        type = null
        time = null
        user = null
    }

    constructor(key: String?, type: String?, time: String?, user: UserProfile?) {
        this.key = key
        this.type = type
        this.time = time
        this.user = user
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is RemovedContactNFI) {
            key == other.key && type == other.type && time == other.time && user == other.user
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(key, type, time, user)
    }

    fun toMap(): Map<String, Any> {
        // Null fields are skipped rather than stored, so an instance from the no-argument
        // constructor yields an empty map.
        val map: MutableMap<String, Any> = HashMap()
        key?.let { map["key"] = it }
        type?.let { map["type"] = it }
        time?.let { map["time"] = it }
        // The user profile goes under the "entity" key as the result of its own toMap, so readers
        // look it up by that name rather than "user".
        user?.let { map["entity"] =  it.toMap() }
        return map
    }

    override fun toString(): String {
        var str = ""

        str += "Key : " + key
        str += ", Type : " + type
        str += ", Time : " + time
        str += ", User : " + user
        str += "\n"

        return str
    }
}
