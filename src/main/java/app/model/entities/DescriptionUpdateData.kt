/*
 * Carries a new and an old description as a value object, and turns them into a map for
 * serialization or a line of text for logging.
 */
package app.model.entities

import java.util.Objects

class DescriptionUpdateData {

    var theNewDescription: String? = null
    var theOldDescription: String? = null

    constructor()

    constructor(theNewDescription: String?, theOldDescription: String?) {
        this.theNewDescription = theNewDescription
        this.theOldDescription = theOldDescription
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // A key appears only when its field is non-null, so an instance from the no-argument
        // constructor yields an empty map; the keys are shortened to new_desc and old_desc.
        if (theNewDescription != null) map["new_desc"] = theNewDescription!!
        if (theOldDescription != null) map["old_desc"] = theOldDescription!!
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is DescriptionUpdateData) {
            // Both fields must match, with two nulls counting as equal, and hashCode uses the same
            // pair so that equal objects hash alike.
            return ((theNewDescription == other.theNewDescription) && (theOldDescription == other.theOldDescription))
        }

        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(theNewDescription, theOldDescription)
    }

    override fun toString(): String {
        var toString = "TheNewDescription : " + theNewDescription
        toString += ", TheOldDescription : " + theOldDescription
        toString += "\n"
        return toString
    }
}
