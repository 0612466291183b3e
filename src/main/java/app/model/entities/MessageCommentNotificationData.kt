/*
 * Groups a creator profile, a message and a comment profile, and a list of context strings. Two
 * instances are equal only when all four fields are equal, and the hash is built from the same
 * fields. toMap nests each profile as its own map, adds the context list directly, and leaves out
 * any null field, so an all-null instance gives an empty map.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class MessageCommentNotificationData(
    var creator: UserProfile? = null, var message: MessageProfile? = null,
    var comment: MessageProfile? = null, var context: List<String>? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is MessageCommentNotificationData) {
            // The context lists compare element by element, so they must hold the same strings in
            // the same order.
            return this.creator == other.creator &&
                    this.message == other.message &&
                    this.comment == other.comment &&
                    this.context == other.context
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(
            creator,
            message,
            comment,
            context
        )
    }

    fun toMap(): Map<String, Any> {
        val map = hashMapOf<String, Any>()
        this.creator?.apply { map["creator"] = this.toMap() }
        this.message?.apply { map["message"] = this.toMap() }
        this.comment?.apply { map["comment"] = this.toMap() }
        // The map gets the same list instance, not a copy.
        this.context?.apply { map["context"] = this }
        return map
    }

    override fun toString(): String {
        var info = ""
        info += "Creator : $creator"
        info += ", Message : $message"
        info += ", Comment : $comment"
        info += ", Context : $context"
        info += "\n"
        return info
    }
}
