/*
 * Holds a new and an old name as nullable strings and turns them into a map under the keys
 * "new_name" and "old_name", leaving out whichever is null. Equality and hash code cover both
 * names, and two nulls count as equal.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

class NameUpdate {
    /** the new name.  */
    var theNewName: String? = null

    /** the old name.  */
    var theOldName: String? = null

    constructor() {}

    constructor(theNewName: String?, theOldName: String?) {
        this.theNewName = theNewName
        this.theOldName = theOldName
    }

    /**
     * With both names null the map is empty; with only the new name "b" set it is {new_name=b}.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val nodes: MutableMap<String, Any> = HashMap()
        if (theNewName != null) {
            nodes["new_name"] = theNewName!!
        }
        if (theOldName != null) {
            nodes["old_name"] = theOldName!!
        }
        return nodes
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is NameUpdate) {
            return theNewName == other.theNewName &&
                    theOldName == other.theOldName
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(theNewName, theOldName)
    }

    /**
     * For new "b" and old null this gives "TheNewName : b, TheOldName : null" plus a trailing
     * newline.
     */
    override fun toString(): String {
        var res = ""
        res += "TheNewName : $theNewName"
        res += ", TheOldName : $theOldName"
        return "$res\n"
    }
}
