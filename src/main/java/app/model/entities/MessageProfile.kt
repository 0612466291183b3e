/*
 * Holds one message's fields as a mutable bean and turns them into a string-keyed map whose keys,
 * such as "id", "liker_reg", "watcher_ids" and "deleted_by_owner", differ from the field names.
 * The two flags are stored as "ON"/"OFF" strings but read and written through Boolean accessors,
 * so a flag that was never set stays null. equals, hashCode and toString all cover the same eleven
 * fields and compare the raw flag strings rather than their Boolean readings. The full constructor
 * sets both flags through their setters, while the no-argument constructor leaves them null.
 */
package app.model.entities

import app.framework.base.util.EntityMapper.toMapList
import app.chat.model.UserProfile
import java.util.Objects

class MessageProfile {

    private var messageId: String? = null
    private var creator: UserProfile? = null
    private var date: String? = null
    private var text: String? = null
    private var attachments: List<Attachment>? = null
    private var likers: Map<String, String>? = null
    private var watchers: List<String>? = null
    private var uniqueId: String? = null
    private var commentNum: Int = 0
    // Flags are kept as "ON" / "OFF" strings
    private var deletedFlag: String? = null
    private var isForwardFlag: String? = null

    fun getAttachments(): List<Attachment>? {
        return attachments
    }

    fun setAttachments(attachments: List<Attachment>?) {
        this.attachments = attachments
    }

    fun getCommentNum(): Int {
        return commentNum
    }

    fun setCommentNum(commentNum: Int) {
        this.commentNum = commentNum
    }

    fun getCreator(): UserProfile? {
        return creator
    }

    fun setCreator(creator: UserProfile?) {
        this.creator = creator
    }

    fun getDate(): String? {
        return date
    }

    fun setDate(date: String?) {
        this.date = date
    }

    fun getLikers(): Map<String, String>? {
        return likers
    }

    fun setLikers(likers: Map<String, String>?) {
        this.likers = likers
    }

    fun getMessageId(): String? {
        return messageId
    }

    fun setMessageId(messageId: String?) {
        this.messageId = messageId
    }

    fun getText(): String? {
        return text
    }

    fun setText(text: String?) {
        this.text = text
    }

    fun getUniqueId(): String? {
        return uniqueId
    }

    fun setUniqueId(uniqueId: String?) {
        this.uniqueId = uniqueId
    }

    fun getWatchers(): List<String>? {
        return watchers
    }

    fun setWatchers(watchers: List<String>?) {
        this.watchers = watchers
    }

    /**
     * True only for exactly "ON"; null, "OFF" or any other string gives false.
     */
    fun getDeleted(): Boolean {
        return "ON" == deletedFlag
    }

    fun setDeleted(deleted: Boolean) {
        deletedFlag = if (deleted) "ON" else "OFF"
    }

    fun getIsForward(): Boolean {
        return "ON" == isForwardFlag
    }

    fun setIsForward(isForward: Boolean) {
        isForwardFlag = if (isForward) "ON" else "OFF"
    }

    /**
     * An instance whose deleted flag is null and one whose flag is "OFF" are unequal here,
     * although getDeleted returns false for both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is MessageProfile) return (
                this.messageId == other.messageId &&
                        this.creator == other.creator &&
                        this.date == other.date &&
                        this.text == other.text &&
                        this.attachments == other.attachments &&
                        this.likers == other.likers &&
                        this.watchers == other.watchers &&
                        this.uniqueId == other.uniqueId &&
                        this.commentNum == other.commentNum &&
                        this.deletedFlag == other.deletedFlag &&
                        this.isForwardFlag == other.isForwardFlag)
        else return false
    }

    /**
     * Hashes the same fields that equals compares, so equal instances always get equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(messageId, creator, date, text,
                attachments, likers, watchers, uniqueId, commentNum, deletedFlag, isForwardFlag)
    }

    /**
     * The output ends with a newline and shows the flags as their raw strings, so an unset flag
     * prints as null.
     */
    override fun toString(): String {
        return ("MessageId : " + messageId +
                ", Creator : " + creator +
                ", Date : " + date +
                ", Text : " + text +
                ", Attachments : " + attachments +
                ", Likers : " + likers +
                ", Watchers : " + watchers +
                ", UniqueId : " + uniqueId +
                ", CommentNum : " + commentNum +
                ", Deleted : " + deletedFlag +
                ", IsForward : " + isForwardFlag + "\n")
    }

    /**
     * Each nullable field is put only when non-null, so a fresh instance maps to just
     * {"comments_num": 0}. commentNum is always written because it is a non-null Int. The !! calls
     * are needed because Kotlin cannot smart-cast a mutable property after its null check. The
     * creator and the attachments are converted with toMap and toMapList, while the likers and
     * watchers go in as the same objects.
     */
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (messageId != null) map["id"] = messageId!!
        if (creator != null) map["creator"] = creator!!.toMap()
        if (date != null) map["date"] = date!!
        if (text != null) map["text"] = text!!
        if (attachments != null) map["attachments"] = toMapList(attachments)
        if (likers != null) map["liker_reg"] = likers!!
        if (watchers != null) map["watcher_ids"] = watchers!!
        if (uniqueId != null) map["unique_id"] = uniqueId!!
        map["comments_num"] = commentNum
        if (deletedFlag != null) map["deleted_by_owner"] = deletedFlag!!
        if (isForwardFlag != null) map["is_forward"] = isForwardFlag!!
        return map
    }

    /**
     * Leaves every reference field and both flags null and commentNum at 0.
     */
    constructor()
    constructor(
        messageId: String?, creator: UserProfile?,
        date: String?, text: String?, attachments: List<Attachment>?,
        likers: Map<String, String>?, watchers: List<String>?, uniqueId: String?, commentNum: Int,
        deleted: Boolean, isForward: Boolean
    ) {
        this.messageId = messageId
        this.creator = creator
        this.date = date
        this.text = text
        this.attachments = attachments
        this.likers = likers
        this.watchers = watchers
        this.uniqueId = uniqueId
        this.commentNum = commentNum
        // Going through the setters makes each flag "ON" or "OFF" rather than null, so a message
        // built here always writes both flag keys in toMap.
        setDeleted(deleted)
        setIsForward(isForward)
    }
}
