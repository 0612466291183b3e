/*
 * Holds a named backend topology with a headquarters flag and a list of datacenters, and turns it
 * into a string-keyed map for serialisation. The flag is kept as the text "ON" or "OFF" and
 * exposed as a Boolean through getIsHeadQuarters and setIsHeadQuarters. Equality, hashing,
 * toString and toMap all work on that stored text.
 */
package app.model.entities

import app.api.contract.DataModel
import java.util.HashMap
import java.util.Objects

class BackendTopology() {

    constructor(name: String?, isHeadQuarters: Boolean, datacenters: List<BackendDatacenter>?) : this() {
        this.name = name
        this.isHeadQuarters = if (isHeadQuarters) "ON" else "OFF"
        this.datacenters = datacenters
    }

    var name: String? = null
    // Stored as "ON"/"OFF"
    private var isHeadQuarters: String? = null
    var datacenters: List<BackendDatacenter>? = null

    fun getIsHeadQuarters(): Boolean {
        // Until a constructor or the setter assigns the field it is null, which reads as false
        // here.
        return "ON" == isHeadQuarters
    }

    fun setIsHeadQuarters(isHeadQuarters: Boolean) {
        if (isHeadQuarters)
        {
            this.isHeadQuarters = "ON"
        }
        else
        {
            this.isHeadQuarters = "OFF"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other is BackendTopology) {
            // This compares the stored text, so a fresh instance with a null flag is not equal to
            // one set to false, even though both getters return false.
            return (name == other.name) && (isHeadQuarters == other.isHeadQuarters) && (datacenters == other.datacenters)
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(name, isHeadQuarters, datacenters)
    }

    override fun toString(): String {
        var string = ""
        string += "Name : " + name
        string += ", "
        string += "IsHeadQuarters : " + isHeadQuarters
        string += ", "
        string += "Datacenters : " + datacenters
        string += "\n"
        return string
    }

    /**
     * Only non-null fields become entries, so the flag appears under "is_hq" as "ON" or "OFF", and
     * datacenters are passed through DataModel.toMapList.
     */
    @Throws(Exception::class) fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (name != null) {
            map.put("name", name!!)
        }
        if (isHeadQuarters != null) {
            map.put("is_hq", isHeadQuarters!!)
        }
        if (datacenters != null) {
            map.put("datacenters", DataModel.toMapList(datacenters!!))
        }
        return map
    }
}
