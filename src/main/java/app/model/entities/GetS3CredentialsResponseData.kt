/*
 * Bundles S3 credential attributes, inputs and an id, with value equality and a map form that
 * nests the attributes' and inputs' own maps.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

class GetS3CredentialsResponseData(var attributes: S3CredentialsAttributes? = null, var inputs: S3CredentialsInputs? = null, var s3id: String? = null) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetS3CredentialsResponseData) return false

        // Equality delegates to the nested types' equals, so it is only as value-based as theirs.
        return attributes == other.attributes &&
                inputs == other.inputs &&
                s3id == other.s3id
    }

    override fun hashCode(): Int {
        return Objects.hash(attributes,
                inputs,
                s3id)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()

        // Each null part is left out of the map, so with all three null, toMap returns an empty
        // map.
        if (this.attributes != null) {
            map["attributes"] = attributes!!.toMap()
        }
        if (this.inputs != null) {
            map["inputs"] = inputs!!.toMap()
        }
        if (this.s3id != null) {
            map["s3id"] = s3id!!
        }

        return map
    }

    override fun toString(): String {
        var toString: String? = "Attributes : $attributes"
        toString += ", Inputs : $inputs"
        toString += ", S3id : $s3id"
        toString += "\n"
        return toString
    }
}
