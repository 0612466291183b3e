/*
 * Pairs an optional read audit and an optional reception audit, compares and hashes them by both
 * items, and flattens itself into a nested map.
 */
package app.model.entities

import java.util.Objects

class ChatAudit (
    var read: ChatAuditItem? = null,
    var reception: ChatAuditItem? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChatAudit) return false
        if (read != null) {
            if (read != other.read) return false
        } else {
            if (other.read != null) return false
        }
        if (reception != null) {
            if (reception != other.reception) return false
        } else {
            if (other.reception != null) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(read, reception)
    }

    override fun toString(): String {
        var str = ""
        str += "Read : $read"
        str += ", Reception : $reception"
        str += "\n"
        return str
    }

    /**
     * Each present item is stored as the map produced by its own toMap, so the result is a map of
     * maps; an absent item leaves its key out, and with both absent the map is empty.
     */
    fun toMap(): Map<String, Any> {
        var map = HashMap<String, Any>()
        read?.let { map["read"] = it.toMap() }
        reception?.let { map["reception"] = it.toMap() }
        return map
    }

}
