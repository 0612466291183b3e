/*
 * Holds a comment-notification chat metadata record with value equality over its four fields and a
 * conversion to a string-keyed map. toMap leaves out null fields and nests data as that object's
 * own map.
 */
package app.model.entities

import java.util.Objects

class CommentNotifChatMetadata(
    var identifier: String? = null, var type: String? = null, var timestamp: String? = null,
    var data: CommentNotifChatMetadataData? = null
) {

    companion object {
        const val COMMENT_NOTIF_CHAT_METADATA_TYPE_ID = "COMMENT_NOTIF"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CommentNotifChatMetadata) {
            return this.identifier == other.identifier &&
                    this.type == other.type &&
                    this.timestamp == other.timestamp &&
                    this.data == other.data
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, so equal instances hash alike.
        return Objects.hash(
            identifier,
            type,
            timestamp,
            data
        )
    }

    fun toMap(): Map<String, Any> {
        val map = hashMapOf<String, Any>()
        // The identifier goes under the key "id". Null fields are skipped because the map's values
        // are non-null Any.
        this.identifier?.apply { map["id"] = this }
        this.type?.apply { map["type"] = this }
        this.timestamp?.apply { map["timestamp"] = this }
        // data is added as the map from its own toMap, not as the object itself.
        this.data?.apply { map["data"] = this.toMap() }
        return map
    }

    override fun toString(): String {
        var info = ""
        info += "Identifier : $identifier"
        info += ", Type : $type"
        info += ", Timestamp : $timestamp"
        info += ", Data : $data"
        info += "\n"
        return info
    }
}
