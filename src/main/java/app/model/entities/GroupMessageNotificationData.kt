package app.model.entities

import java.util.Objects

/**
 * This class describes the data object passed by a group message notification
 * @see GroupProfile
 * @see MessageProfile
 */
class GroupMessageNotificationData{
    /**
     * Group the message comes from
     * @see GroupProfile
     */
    var group: GroupProfile? = null
    /**
     * Message object
     * @see MessageProfile
     */
    var message: MessageProfile? = null

    /**
     * Default constructor
     */
    constructor()

    /**
     * Full constructor
     * @param group group the message comes from
     * @param message message object
     * @see GroupProfile
     * @see MessageProfile
     */
    constructor(group: GroupProfile?, message: MessageProfile?) {
        // Either value may be null; toMap then leaves out its entry.
        this.group = group
        this.message = message
    }

    /**
     * Function to return the map that underlies this object
     * @return map underlying object
     */
    fun toMap(): Map<String, Any> {
        // Null fields are left out rather than stored as null values, so an object built with the
        // default constructor yields an empty map.
        val map = HashMap<String, Any>()
        if (group != null) {
            // The group goes under the key "recipient", not "group"; readers of this map must use
            // that key.
            map["recipient"] = group!!.toMap()
        }
        if (message != null) {
            map["message"] = message!!.toMap()
        }
        return map
    }

    /**
     * Standard equals override to compare two objects of the same type
     * @param other other object [GroupMessageNotificationData] to compare
     * @return true if two objects are the same, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupMessageNotificationData) return false
        return (
                group == other.group &&
                message == other.message
                )
    }

    /**
     * Standard hashCode override
     */
    override fun hashCode(): Int {
        // Hashes the same fields equals compares, so equal objects share a hash code.
        return Objects.hash(
            group,
                message
        )
    }

    /**
     * Standard toString override
     * @return Object String description
     */
    override fun toString(): String {
        var text = "Group : $group"
        text += ", Message : $message"
        // Ends with a newline, so joined descriptions print one per line.
        return text + "\n"
    }
}
