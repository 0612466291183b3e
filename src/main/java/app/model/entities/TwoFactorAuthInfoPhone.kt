package app.model.entities

import java.util.Objects

/**
 * The phone part of a TwoFactorAuthSummary. Its fields are kept as the server sends them, so toMap gives back the same map.
 */
class TwoFactorAuthInfoPhone(var fields: Map<String, Any> = HashMap()) {

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        return HashMap(fields)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is TwoFactorAuthInfoPhone && fields == other.fields
    }

    override fun hashCode(): Int {
        return Objects.hash(fields)
    }

    override fun toString(): String {
        return "TwoFactorAuthInfoPhone : $fields\n"
    }
}
