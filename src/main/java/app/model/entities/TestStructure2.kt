/*
 * Holds a string and an optional nested instance of the same type. The values form a chain that
 * equals, hashCode, toString and toMap each walk recursively.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

class TestStructure2() {

    constructor(field: String?, field2: TestStructure2?) : this() {
        this.field = field
        this.field2 = field2
    }

    var field: String? = null
    var field2: TestStructure2? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other is TestStructure2) {
            return (field == other.field) && (field2 == other.field2)
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(field, field2)
    }

    override fun toString(): String {
        var string = ""
        string += "Field : " + field
        string += ", "
        string += "Field2 : " + field2
        // The inner text already ends in a newline. For "a" holding "b", this prints "Field : a,
        // Field2 : Field : b, Field2 : null" followed by two newlines.
        string += "\n"
        return string
    }

    @Throws(Exception::class) fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (field != null) {
            map.put("field", field!!)
        }
        if (field2 != null) {
            // Each nested level becomes its own map. For field "a" with field2 holding "b", the
            // result is {field=a, field2={field=b}}.
            map.put("field2", field2!!.toMap())
        }
        return map
    }
}
