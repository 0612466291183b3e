/*
 * Holds a crypSeq value and an iv as nullable strings. Equality and hashing use both fields, and
 * toMap exports only the non-null ones.
 */
package app.model.entities

import java.util.Objects

class GetSessionKeyResponseData(
    var crypSeq: String?,
    var iv: String?
) {
    constructor() : this(null, null)

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val sessionMap = HashMap<String, Any>()
        // Keys keep the field names exactly, unlike the snake_case or lowercase keys of the other
        // entities here.
        if (crypSeq != null) sessionMap["crypSeq"] = crypSeq!!
        if (iv != null) sessionMap["iv"] = iv!!
        return sessionMap
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is GetSessionKeyResponseData) {
            (this.crypSeq == other.crypSeq) &&
                    (this.iv == other.iv)
        } else false
    }

    override fun hashCode(): Int {
        return Objects.hash(
            crypSeq,
            iv,
        )
    }

    override fun toString(): String {
        var string = ""
        string += "CrypSeq : $crypSeq"
        string += ", Iv : $iv"
        return "$string\n"
    }
}
