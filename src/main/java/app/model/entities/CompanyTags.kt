/*
 * Holds a company's terms and logo URLs, contact phone and email, and a flags string as nullable,
 * mutable fields. equals and hashCode both use all five fields, and toMap exports the non-null
 * ones under lowercase keys.
 */
package app.model.entities

import java.util.Objects

class CompanyTags (
    var termsUrl: String?,
    var logoUrl: String?,
    var contactPhone: String?,
    var contactEmail: String?,
    var flags: String?
) {
    /**
     * With every field null, toMap returns an empty map and toString prints each value as "null".
     */
    constructor() : this(null, null, null, null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is CompanyTags) {
            (this.termsUrl == other.termsUrl) &&
                (this.logoUrl == other.logoUrl) &&
                (this.contactPhone == other.contactPhone) &&
                (this.contactEmail == other.contactEmail) &&
                (this.flags == other.flags)
        } else false
    }

    /**
     * Hashes the same fields that equals compares, so equal instances give equal hash codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            termsUrl,
            logoUrl,
            contactPhone,
            contactEmail,
            flags,
        )
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val companyInfoMap = HashMap<String, Any>()
        // Keys are the field names lowercased with no separators, so contactPhone becomes
        // contactphone, and null fields get no entry.
        if (termsUrl != null) companyInfoMap["termsurl"] = termsUrl!!
        if (logoUrl != null) companyInfoMap["logourl"] = logoUrl!!
        if (contactPhone != null) companyInfoMap["contactphone"] = contactPhone!!
        if (contactEmail != null) companyInfoMap["contactemail"] = contactEmail!!
        if (flags != null) companyInfoMap["flags"] = flags!!
        return companyInfoMap
    }

    override fun toString(): String {
        var string = ""
        string += "TermsUrl : $termsUrl"
        string += ", LogoUrl : $logoUrl"
        string += ", ContactPhone : $contactPhone"
        string += ", ContactEmail : $contactEmail"
        string += ", Flags : $flags"
        return "$string\n"
    }
}
