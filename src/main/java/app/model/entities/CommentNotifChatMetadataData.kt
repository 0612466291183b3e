/*
 * Holds a string code, a comment count and a message id, and converts them into a string-keyed map
 * whose keys are spelled differently from the property names. The two string properties are left
 * out of the map when null, but commentNum is always written, so an instance from the empty
 * constructor maps to just comment_num with 0.
 */
package app.model.entities

import java.util.Objects

class CommentNotifChatMetadataData {
    var sBCode: String? = null
    var commentNum = 0
    var messageId: String? = null

    constructor() {}
    constructor(sBCode: String?, commentNum: Int, messageId: String?) {
        this.sBCode = sBCode
        this.commentNum = commentNum
        this.messageId = messageId
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        // Readers of this map must look up SBCode, comment_num and message_id.
        sBCode?.let { map["SBCode"] = it }
        map["comment_num"] = commentNum
        messageId?.let { map["message_id"] = it }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CommentNotifChatMetadataData) {
            return sBCode == other.sBCode && commentNum == other.commentNum && messageId == other.messageId
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(sBCode, commentNum, messageId)
    }

    override fun toString(): String {
        // Null properties print as the text null, and the result ends with a newline.
        var s = ""
        s += "SBCode : $sBCode"
        s += ", CommentNum : $commentNum"
        s += ", MessageId : $messageId"
        s += "\n"
        return s
    }
}
