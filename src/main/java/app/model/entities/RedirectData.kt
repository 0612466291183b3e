/*
 * Holds a backend topology and an active datacenter name, and turns them into a map, with value
 * equality and a single text line ending in a newline.
 */
package app.model.entities

import java.util.Objects

class RedirectData {
    var backendTopology: BackendTopology? = null
    var activeDatacenter: String? = null

    constructor(backendTopology: BackendTopology? = null, activeDatacenter: String? = null)
    {
        this.backendTopology = backendTopology
        this.activeDatacenter = activeDatacenter
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val res:MutableMap<String, Any> = HashMap()
        // The topology is nested as its own map, while the datacenter string is stored as is; a
        // null field adds no key.
        backendTopology?.let { res["backend_topology"] = it.toMap() }
        activeDatacenter?.let { res["active_datacenter"] = it }
        return res
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is RedirectData) return false
        return backendTopology == other.backendTopology &&
            activeDatacenter == other.activeDatacenter
}

    /**
     * Hashes the same fields that equals compares, keeping hash-based collections consistent with
     * equality.
     */
    override fun hashCode(): Int {
        return Objects.hash( backendTopology, activeDatacenter)
    }

    override fun toString(): String {
        var res = ""
        res += "BackendTopology : $backendTopology"
        res += ", ActiveDatacenter : $activeDatacenter"
        return res + "\n"
    }
}
