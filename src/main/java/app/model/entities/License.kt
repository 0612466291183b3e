/*
 * Holds three optional strings, email, status and company, with setters, a map form, equality,
 * hashing and a one-line text form. toMap adds a key only for a non-null field. A License made
 * with the no-argument constructor therefore yields an empty map, while an empty string is still
 * kept as a value.
 */
package app.model.entities

import java.util.Objects

@Suppress("unused")
class License {
    private var email: String? = null
    private var status: String? = null
    private var company: String? = null

    constructor()

    constructor(
        email: String?,
        status: String?,
        company: String?
    ) {
        this.email = email
        this.status = status
        this.company = company
    }

    fun getCompany(): String? {
        return company
    }

    fun getEmail(): String? {
        return email
    }

    fun getStatus(): String? {
        return status
    }

    fun setCompany(company: String?) {
        this.company = company
    }

    fun setEmail(email: String?) {
        this.email = email
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        email?.let { map.put("email", it) }
        status?.let { map.put("status", it) }
        company?.let { map.put("company", it) }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other is License) {
            // All three fields must match for equality; two licenses whose fields are all null
            // compare equal.
            return email == other.email &&
                status == other.status &&
                company == other.company
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(email, status, company)
    }

    override fun toString(): String {
        var text = ""
        text += "Email : $email"
        text += ", Status : $status"
        text += ", Company : $company"
        // Each toString result ends with a newline, so joining several results gives one license
        // per line.
        text += "\n"
        return text
    }
}
