/*
 * Groups optional email and phone two-factor details and flattens them into a map where each part
 * that is present is nested as its own toMap result under "email" or "phone". Equality and hashing
 * compare both parts, and an empty summary maps to an empty map.
 */
package app.model.entities

import java.util.Objects

class TwoFactorAuthSummary {
    var email:TwoFactorAuthInfoEmail? = null
    var phone:TwoFactorAuthInfoPhone? = null

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val result: MutableMap<String, Any> = HashMap()
        // Any exception from a part's toMap propagates out of this method.
        email?.let { result["email"] =
            it.toMap()
        }
        phone?.let { result["phone"] =
            it.toMap()
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is TwoFactorAuthSummary) {
            return email == other.email && phone == other.phone
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(email, phone)
    }

    override fun toString(): String {
        var ret = "Email : $email"
        ret += ", Phone : $phone\n"
        return ret
    }

    constructor()
    constructor(
        email: TwoFactorAuthInfoEmail?,
        phone: TwoFactorAuthInfoPhone?
    ) {
        this.email = email
        this.phone = phone
    }
}
