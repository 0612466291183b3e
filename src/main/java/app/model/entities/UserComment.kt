/*
 * Pairs a user profile with the comment they wrote, both optional. toMap nests each as its own map
 * and skips nulls, while equals and hashCode compare both fields together.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class UserComment(
        var user: UserProfile? = null,
        var comment: MessageProfile? = null) {


    fun toMap(): Map<String, Any> {
        val result = HashMap<String, Any>()
        // A null user or comment is omitted, not stored as null; for example, a comment with no
        // user yields a map with the single entry under KEY_COMMENT.
        user?.let { result.put("user", it.toMap()) }
        comment?.let { result.put(KEY_COMMENT, it.toMap()) }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other is UserComment) {
            return this.user == other.user &&
                    this.comment == other.comment
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(user, comment)
    }

    override fun toString(): String {
        var result = "User : " + user
        result += ", Comment : " + comment
        return result + "\n"
    }
    
    
    companion object {

        val KEY_COMMENT = "comment"
    }

}
