/*
 * Stores a user's notification preferences, muted chats and two free-form string settings, and
 * converts them to a map for serialization. The three notification flags are kept internally as
 * "ON"/"OFF" strings: the Boolean constructor and setters write those strings, the getters compare
 * against "ON", and toMap emits the raw strings. Equality and hashing compare the stored strings
 * and list.
 */
package app.model.entities

import java.util.HashMap
import java.util.Objects

class UserSettings {

    /**
     * Null until set; it stays null after the no-argument constructor, which keeps it out of
     * toMap's output.
     */
    private var groupNotifications: String? = null

    var mutedChats: List<String>? = null
        get() = field
        set(value) {
            field = value
        }

    var otherSettings: String? = null
        get() = field
        set(value) {
            field = value
        }

    var listContacts: String? = null
        get() = field
        set(value) {
            field = value
        }

    private var commentNotifications: String? = null
    private var contactNotifications: String? = null

    constructor() {
    }

    /**
     * Each Boolean becomes "ON" or "OFF": for example, true, false, true gives group "ON", contact
     * "OFF", comment "ON". The other three values are stored as given.
     */
    constructor(
        groupNotifications: Boolean,
        contactNotifications: Boolean,
        commentNotifications: Boolean,
        mutedChats: List<String>?,
        otherSettings: String?,
        listContacts: String?
    ) {
        if (groupNotifications) {
            this.groupNotifications = "ON"
        } else {
            this.groupNotifications = "OFF"
        }

        if (contactNotifications) {
            this.contactNotifications = "ON"
        } else {
            this.contactNotifications = "OFF"
        }

        if (commentNotifications) {
            this.commentNotifications = "ON"
        } else {
            this.commentNotifications = "OFF"
        }

        this.mutedChats = mutedChats
        this.otherSettings = otherSettings
        this.listContacts = listContacts
    }

    /**
     * Returns true only for exactly "ON"; a null field left by the no-argument constructor reads
     * as false.
     */
    fun getGroupNotifications(): Boolean {
        return "ON".equals(groupNotifications)
    }

    fun getContactNotifications(): Boolean {
        return "ON".equals(contactNotifications)
    }

    fun getCommentNotifications(): Boolean {
        return "ON".equals(commentNotifications)
    }

    /**
     * Writes the string form, so a later toMap emits "ON" or "OFF" under comment_notifs.
     */
    fun setCommentNotifications(notifications: Boolean){
        if (notifications)
            this.commentNotifications = "ON"
        else
            this.commentNotifications = "OFF"

    }

    fun setContactNotifications(notifications: Boolean){
        if (notifications)
            this.contactNotifications = "ON"
        else
            this.contactNotifications = "OFF"

    }

    fun setGroupNotifications(notifications: Boolean){
        if (notifications)
            this.groupNotifications = "ON"
        else
            this.groupNotifications = "OFF"

    }

    @Throws(Exception::class)
    fun toMap() : Map<String, Any> {
        // Keys differ from the property names: the contact flag goes under "unicast_notifs" and
        // muted chats under "muted_sbcodes". Any null field is omitted.
        val map: MutableMap<String, Any> = HashMap()

        if (groupNotifications != null) {
            map.put("group_notifs", groupNotifications!!)
        }

        if (contactNotifications != null) {
            map.put("unicast_notifs", contactNotifications!!)
        }

        if (commentNotifications != null) {
            map.put("comment_notifs", commentNotifications!!)
        }

        if (mutedChats != null) {
            map.put("muted_sbcodes", mutedChats!!)
        }

        if (otherSettings != null) {
            map.put("other_settings", otherSettings!!)
        }
        if (listContacts != null) {
            map.put("list_contacts", listContacts!!)
        }

        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSettings) return false

        // Because null and "OFF" are different values, a default instance is not equal to one
        // built with all flags false, even though the getters of both report false.
        return (groupNotifications == other.groupNotifications
                && contactNotifications == other.contactNotifications
                && commentNotifications == other.commentNotifications
                && mutedChats == other.mutedChats
                && otherSettings == other.otherSettings
                && listContacts == other.listContacts)
    }

    override fun hashCode(): Int {
        return Objects.hash(groupNotifications, contactNotifications, commentNotifications, mutedChats, otherSettings, listContacts)
    }

    /**
     * Prints the stored strings, so unset flags show as null rather than false.
     */
    override fun toString(): String {
        var string = ""
        string = "${string}GroupNotifications : $groupNotifications"
        string = "${string}, ContactNotifications : $contactNotifications"
        string = "${string}, CommentNotifications : $commentNotifications"
        string = "${string}, MutedChats : $mutedChats"
        string = "${string}, OtherSettings : $otherSettings"
        string = "${string}, ListContacts : $listContacts"

        return "$string\n"
    }
}
