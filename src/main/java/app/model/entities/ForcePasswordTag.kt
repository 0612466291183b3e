/*
 * Holds one optional password-update flag and exposes it two ways: serialize writes it into a
 * MessageBuffer under KEY_FORCE_PASSWORD_UPDATE, while toMap builds a plain map under the same
 * key. Equality, hashing and toString all derive from that single field.
 */
package app.model.entities

import app.api.contract.MessageBuffer
import java.util.Objects

class ForcePasswordTag(var forcePasswordUpdate: String? = null) {

    fun serialize(buffer: MessageBuffer) {
        with(buffer) {
            // Inside with(buffer) plain this means the buffer, so the qualified
            // this@ForcePasswordTag is needed to reach the tag's own field.
            writeString(KEY_FORCE_PASSWORD_UPDATE, this@ForcePasswordTag.forcePasswordUpdate)
        }
    }

    fun toMap(): Map<String, Any> {

        val result = HashMap<String, Any>()
        // A null flag is left out, so the result is then an empty map, because the map's values
        // are non-null Any.
        forcePasswordUpdate?.let {result.put(KEY_FORCE_PASSWORD_UPDATE, it) }

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other is ForcePasswordTag) {
            return this.forcePasswordUpdate == other.forcePasswordUpdate
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(forcePasswordUpdate)
    }

    override fun toString(): String {
        val result = "ForcePasswordUpdate : " + forcePasswordUpdate
        return result + "\n"
    }
    
    
    companion object {

        val KEY_FORCE_PASSWORD_UPDATE = "force_psswd_update"
    }

}
