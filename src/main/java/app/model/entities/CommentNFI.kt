/*
 * Holds a comment entry made of key, type, time, an attached message and extra data, and flattens
 * whichever of these are set into a map for serialization. The nested message and data objects are
 * converted through their own toMap calls, so any exception they raise propagates out of this
 * toMap. Equality, hashing and toString all cover the same five fields.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

class CommentNFI {
    var key: String? = null
        get() = field
        set(value) {
            field = value
        }

    var type: String? = null
        get() = field
        set(value) {
            field = value
        }

    var time: String? = null
        get() = field
        set(value) {
            field = value
        }

    var message: MessageProfile? = null
    var data: CommentNFIData? = null

    companion object {
        const val COMMENT_NFI_TYPE_ID = "CommentNFI"
    }

    constructor() {
    }

    constructor(
        key: String?,
        type: String?,
        time: String?,
        message: MessageProfile?,
        data: CommentNFIData?
    ) {
        this.key = key
        this.type = type
        this.time = time
        this.message = message
        this.data = data
    }

    @Throws(Exception::class)
    fun toMap() : Map<String, Any> {
        // Only non-null fields become entries, so a default-constructed instance maps to an empty
        // map.
        val map: MutableMap<String, Any> = HashMap()

        if (key != null) {
            map.put("key", key!!)
        }
        if (type != null) {
            map.put("type", type!!)
        }
        if (time != null) {
            map.put("time", time!!)
        }
        if (message != null) {
            // The message is written under the key "entity", not "message", so readers of the map
            // must look it up by that name.
            map.put("entity", message!!.toMap())
        }
        if (data != null) {
            map.put("data", data!!.toMap())
        }

        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentNFI) return false

        return (key == other.key
                && type == other.type
                && time == other.time
                && message == other.message
                && data == other.data)
    }

    override fun hashCode(): Int {
        return Objects.hash(key, type, time, message, data)
    }

    override fun toString(): String {
        var string = ""
        string = "${string}Key : $key"
        string = "${string}, Type : $type"
        string = "${string}, Time : $time"
        string = "${string}, Message : $message"
        // Null fields print as "null", and the result always ends with a newline.
        string = "${string}, Data : $data"

        return "$string\n"
    }
}
