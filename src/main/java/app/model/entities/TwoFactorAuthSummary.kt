package app.model.entities

import java.util.Objects

class TwoFactorAuthSummary {
    var email:TwoFactorAuthInfoEmail? = null
    var phone:TwoFactorAuthInfoPhone? = null

    /**
     * Null members are left out, so an empty summary gives an empty map. Exceptions from nested
     * toMap calls propagate.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val result: MutableMap<String, Any> = HashMap()
        email?.let { result["email"] =
            it.toMap()
        }
        phone?.let { result["phone"] =
            it.toMap()
        }
        return result
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj is TwoFactorAuthSummary) {
            // Equality depends on the members' own equals implementations.
            return email == obj.email && phone == obj.phone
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
