package app.model.entities

import java.util.Objects

/**
 * The inputs part of GetS3CredentialsResponseData. Its fields are kept as the server sends them, so toMap gives back the same map.
 */
class S3CredentialsInputs(var fields: Map<String, Any> = HashMap()) {

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        return HashMap(fields)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is S3CredentialsInputs && fields == other.fields
    }

    override fun hashCode(): Int {
        return Objects.hash(fields)
    }

    override fun toString(): String {
        return "S3CredentialsInputs : $fields\n"
    }
}
