/*
 * Holds one new-login notification (key, type, time, user profile and data) and converts it to a
 * string-keyed map, nesting the maps produced by the user's and the data's toMap. equals and
 * hashCode cover all five fields.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class NewLoginNFI {
    var key: String? = null
    var type: String? = null
    var time: String? = null
    var user: UserProfile? = null
    var data: NewLoginNFIData? = null

    constructor()
    constructor(
        key: String?,
        type: String?,
        time: String?,
        user: UserProfile?,
        data: NewLoginNFIData?
    ) {
        this.key = key
        this.type = type
        this.time = time
        this.user = user
        this.data = data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is NewLoginNFI) {
            key == other.key
                    && type == other.type
                    && time == other.time
                    && user == other.user
                    && data == other.data
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(key, type, time, user, data)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // Only non-null fields are written; the user profile goes under "entity", not "user", and
        // exceptions from the nested toMap calls reach the caller.
        if (key != null) map["key"] = key!!
        if (type != null) map["type"] = type!!
        if (time != null) map["time"] = time!!
        if (user != null) map["entity"] = user!!.toMap()
        if (data != null) map["data"] = data!!.toMap()
        return map
    }

    /**
     * Ends with a newline, so consecutive entries print on separate lines.
     */
    override fun toString(): String {
        return "Key : " + key + ", " +
                "Type : " + type + ", " +
                "Time : " + time + ", " +
                "User : " + user + ", " +
                "Data : " + data + "\n"
    }

    companion object {
        const val NEW_LOGIN_NFI_TYPE_ID = "NewLoginNFI"
    }
}
