/*
 * Pairs a list of admin profiles with a creator profile and converts both into nested structures
 * for a string-keyed map. The list goes through DataModel.toMapList and the creator through its
 * own toMap, and either key is omitted when its value is null. An empty instance therefore yields
 * an empty map.
 */
package app.model.entities

import app.api.contract.DataModel
import app.chat.model.UserProfile
import java.util.Objects

class ListGroupAdminsResponseData {
    var admins: List<UserProfile>? = null
    var creator: UserProfile? = null

    constructor() {}
    constructor(admins: List<UserProfile>?, creator: UserProfile?) {
        this.admins = admins
        this.creator = creator
    }

    /**
     * Any exception thrown by the nested conversions passes straight out of this method.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        admins?.let {
            val list = DataModel.toMapList(it)
            map["admins"] = list
        }
        creator?.let {
            map["creator"] = it.toMap()
        }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ListGroupAdminsResponseData) {
            // List equality is used here, so two instances with the same admins in a different
            // order are not equal.
            return admins == other.admins &&
                    creator == other.creator
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(admins, creator)
    }

    override fun toString(): String {
        var s = ""
        s += "Admins : $admins"
        s += ", Creator : $creator"
        s += "\n"
        return s
    }
}
