/*
 * Holds a read response: a list of CloudItem objects and a list of collection name strings. Both
 * fields are nullable and mutable. toMap converts the items through EntityMapper and keeps the
 * strings as they are.
 */
package app.model.entities

import app.api.contract.DataModel
import app.framework.base.util.EntityMapper
import java.util.Objects

class ReadCloudResponseData {
    var items: List<CloudItem>? = null
    var collections: List<String>? = null

    constructor() {}
    constructor(items: List<CloudItem>?, collections: List<String>?) {
        this.items = items
        this.collections = collections
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReadCloudResponseData) {
            return false
        }
        // List equality is element by element and depends on order, and a null list equals only
        // another null.
        return items == other.items && collections == other.collections
    }


    override fun hashCode(): Int {
        return Objects.hash(items, collections)
    }

    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        // Each CloudItem becomes a map through EntityMapper.toMapList. The collections list is put
        // into the map as the same object, and a null list leaves its key out.
        items?.let { map["items"] = EntityMapper.toMapList(it) }
        collections?.let { map["collections"] = it }
        return map
    }

    override fun toString(): String {
        var data = ""
        data += "Items : $items"
        data += ", Collections : $collections"
        data += "\n"
        return data
    }
}
