package app.model.entities

import java.util.Objects

/**
 * The read or reception entry of a ChatAudit. Its fields are kept as the server sends them, so toMap gives back the same map.
 */
class ChatAuditItem(var fields: Map<String, Any> = HashMap()) {

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        return HashMap(fields)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ChatAuditItem && fields == other.fields
    }

    override fun hashCode(): Int {
        return Objects.hash(fields)
    }

    override fun toString(): String {
        return "ChatAuditItem : $fields\n"
    }
}
