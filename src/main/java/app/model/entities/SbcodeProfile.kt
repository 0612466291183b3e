package app.model.entities

import java.util.Objects

/**
 * A user named by sbcode in a chat metadata context (user_1, user_2). Its fields are kept as the server sends them, so toMap gives back the same map.
 */
class SbcodeProfile(var fields: Map<String, Any> = HashMap()) {

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        return HashMap(fields)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SbcodeProfile && fields == other.fields
    }

    override fun hashCode(): Int {
        return Objects.hash(fields)
    }

    override fun toString(): String {
        return "SbcodeProfile : $fields\n"
    }
}
