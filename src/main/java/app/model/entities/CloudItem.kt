/*
 * Holds an optional attachment and timestamp string, filled by the constructor or by setters, and
 * turns them into a string-keyed map, an equality check, a hash and a text line. A null field is
 * left out of the map entirely rather than stored as a null value.
 */
package app.model.entities

import java.util.Objects

@Suppress("unused")
class CloudItem {
    private var attachment: Attachment? = null
    private var timestamp: String? = null

    constructor()

    constructor(
        attachment: Attachment?,
        timestamp: String?
    ) {
        this.attachment = attachment
        this.timestamp = timestamp
    }

    fun getAttachment(): Attachment? {
        return attachment
    }

    fun getTimestamp(): String? {
        return timestamp
    }

    fun setAttachment(attachment: Attachment?) {
        this.attachment = attachment
    }

    fun setTimestamp(timestamp: String?) {
        this.timestamp = timestamp
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        // The attachment's own map is nested under the key "profile", not "attachment", so readers
        // of this map must look there.
        attachment?.let { map.put("profile", it.toMap()) }
        timestamp?.let { map.put("timestamp", it) }
        return map
    }

    /**
     * Equality and hashCode use the same two fields, so equal items always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other is CloudItem) {
            return attachment == other.attachment &&
                timestamp == other.timestamp
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(attachment, timestamp)
    }

    override fun toString(): String {
        var text = ""
        text += "Attachment : $attachment"
        text += ", Timestamp : $timestamp"
        text += "\n"
        return text
    }
}
