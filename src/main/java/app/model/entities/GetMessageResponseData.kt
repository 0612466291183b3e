/*
 * Holds a message profile and its comment profiles, and turns them into a map of nested maps, with
 * value equality and a single text line.
 */
package app.model.entities

import app.api.contract.DataModel
import java.util.Objects

class GetMessageResponseData {
    var message:MessageProfile? = null
    var comments: List<MessageProfile>? = null

    constructor(message:MessageProfile? = null, comments: List<MessageProfile>? = null)
    {
        this.message = message
        this.comments = comments
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val res:MutableMap<String, Any> = HashMap()
        // Null fields are left out instead of being stored as null, so an empty instance gives an
        // empty map, and one with only comments gives just the message_comments key.
        message?.let { res["message_profile"] = it.toMap() }
        comments?.let { res["message_comments"] = DataModel.toMapList(it) }
        return res
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is GetMessageResponseData) return false
        return message == other.message &&
            comments == other.comments
}

    /**
     * Uses the same two fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash( message, comments)
    }

    override fun toString(): String {
        var res = ""
        res += "Message : $message"
        res += ", Comments : $comments"
        return res + "\n"
    }
}
