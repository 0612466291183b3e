/*
 * Holds license and backend entry lists, and turns them into a map of lists of maps, with value
 * equality and a single text line.
 */
package app.model.entities

import app.api.contract.DataModel
import java.util.Objects

class LicensesData {
    var licenses: List<License>? = null
    var backends: List<BackendEntry>? = null

    constructor(licenses: List<License>? = null, backends: List<BackendEntry>? = null)
    {
        this.licenses = licenses
        this.backends = backends
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val res:MutableMap<String, Any> = HashMap()
        // Each list is converted with DataModel.toMapList and stored only when not null, so an
        // empty list still gives its key, mapped to an empty list.
        licenses?.let { res["licenses"] = DataModel.toMapList(it) }
        backends?.let { res["backends"] = DataModel.toMapList(it) }
        return res
    }

    /**
     * Lists compare element by element in order, so the same entries in a different order are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is LicensesData) return false
        return licenses == other.licenses &&
            backends == other.backends
}

    override fun hashCode(): Int {
        return Objects.hash( licenses, backends)
    }

    override fun toString(): String {
        var res = ""
        res += "Licenses : $licenses"
        res += ", Backends : $backends"
        return res + "\n"
    }
}
