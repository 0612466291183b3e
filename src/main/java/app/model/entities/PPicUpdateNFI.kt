/*
 * Describes a profile-picture update event made of a key, type, time and the affected UserProfile.
 * The event can be flattened into a nested map, where the user appears as the output of its own
 * toMap(). Two events are equal only when all four fields match, with the user compared through
 * UserProfile's equals. hashCode is built from the same four fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class PPicUpdateNFI {
    var key: String? = null
    var type: String? = null
    var time: String? = null
    var user: UserProfile? = null

    constructor()

    constructor(key: String?, type: String?, time: String?, user: UserProfile?) {
        this.key = key
        this.type = type
        this.time = time
        this.user = user
    }

    /**
     * Null fields are skipped, so a no-argument instance yields an empty map. The user is stored
     * under "entity" rather than "user".
     */
    fun toMap(): Map<String, Any> {
        var result: HashMap<String, Any> = HashMap()
        key?.let { result["key"] = it }
        type?.let { result["type"] = it }
        time?.let { result["time"] = it }
        user?.let { result["entity"] = it.toMap() }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is PPicUpdateNFI) {
            return (this.key == other.key
                    && this.type == other.type
                    && this.time == other.time
                    && this.user == other.user)
        }

        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(key, type, time, user)
    }

    override fun toString(): String {
        var representation: String = ""
        representation += "Key : " + key
        representation += ", Type : " + type
        representation += ", Time : " + time
        representation += ", User : " + user
        representation += '\n'
        return representation
    }

    companion object {
        /**
         * Type identifier for this event kind. Nothing in this class assigns it to the type field.
         */
        const val P_PIC_UPDATE_NFI_TYPE_ID: String = "PPicUpdateNFI"
    }
}
