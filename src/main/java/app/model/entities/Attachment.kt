/*
 * Holds one attachment's metadata and converts it into a string-keyed map, with value equality,
 * hashing and a one-line text form. The owner-revocation flag enters and leaves as a Boolean
 * through the constructor, getRevokedByOwner and setRevokedByOwner, but is stored only as "ON" or
 * "OFF". equals, hashCode, toMap and toString all read that stored string rather than a Boolean.
 */
package app.model.entities

import app.chat.model.UserProfile
import app.chat.model.VideoInfo
import java.util.HashMap
import java.util.Objects

class Attachment(var identifier: String? = null, var size: Int = 0, var type: String? = null, var mimeType: String? = null, var expiration: Long = 0, var user: UserProfile? = null, var tags: VideoInfo? = null,
                 revokedByOwner: Boolean = false
) {
    // Kept as an "ON"/"OFF" string instead of a boolean.
    private var revokedByOwner: String? = if (revokedByOwner) "ON" else "OFF"

    fun getRevokedByOwner(): Boolean {
        // The constant-first comparison makes any stored value other than "ON" read as false.
        return "ON" == revokedByOwner
    }

    fun setRevokedByOwner(revokedByOwner: Boolean) {
        this.revokedByOwner = if (revokedByOwner) "ON" else "OFF"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attachment) return false

        // The flag is compared as its stored string, but both setters map true and false to the
        // same two strings, so this gives the same result as comparing the Booleans.
        return identifier == other.identifier &&
                size == other.size &&
                type == other.type &&
                mimeType == other.mimeType &&
                expiration == other.expiration &&
                user == other.user &&
                tags == other.tags &&
                revokedByOwner == other.revokedByOwner
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields equals compares, so equal attachments get equal hashes.
        return Objects.hash(
                identifier,
                size,
                type,
                mimeType,
                expiration,
                user,
                tags,
                revokedByOwner)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()

        // Null reference fields are left out of the map because its values are non-null Any. Size
        // and expiration are always written, so a 0 still appears as 0.
        if (this.identifier != null) {
            map["id"] = identifier!!
        }
        map["size"] = size
        if (this.type != null) {
            map["type"] = type!!
        }
        if (this.mimeType != null) {
            map["mime_type"] = mimeType!!
        }
        map["expiration"] = expiration
        if (this.user != null) {
            // Nested objects go through their own toMap, giving a map inside this map.
            map["user"] = user!!.toMap()
        }
        if (this.tags != null) {
            map["tags"] = tags!!.toMap()
        }
        if (this.revokedByOwner != null) {
            // The flag is written as the string, not a Boolean. For example, an attachment built
            // with revokedByOwner = true yields "revoked_by_owner" -> "ON".
            map["revoked_by_owner"] = revokedByOwner!!
        }

        return map
    }

    override fun toString(): String {
        var toString: String? = "Identifier : $identifier"
        toString += ", Size : $size"
        toString += ", Type : $type"
        toString += ", MimeType : $mimeType"
        toString += ", Expiration : $expiration"
        toString += ", User : $user"
        toString += ", Tags : $tags"
        toString += ", RevokedByOwner : $revokedByOwner"
        // The trailing newline puts each result on its own line when several are joined.
        toString += "\n"
        return toString
    }
}
