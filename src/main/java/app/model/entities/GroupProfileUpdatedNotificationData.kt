/*
 * Pairs the user who changed a group with that group, and turns the pair into a string-keyed map
 * by calling toMap on each present part. equals and hashCode compare both fields by value, and
 * toString prints them on one line ending in a newline.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class GroupProfileUpdatedNotificationData() {

    var actionPerformer: UserProfile? = null
    var group: GroupProfile? = null

    constructor(actionPerformer: UserProfile?, group: GroupProfile?) : this() {
        this.actionPerformer = actionPerformer
        this.group = group
    }

    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = mutableMapOf()

        // A null field leaves its key out entirely rather than storing null, so an instance with
        // both fields null yields an empty map.
        if(this.actionPerformer != null) {
            map["active_subject"] = this.actionPerformer?.toMap()
        }

        if(this.group != null) {
            map["context"] = this.group?.toMap()
        }

        return map
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true;
        if(other is GroupProfileUpdatedNotificationData) {
            return actionPerformer == other.actionPerformer
                    && group == other.group
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(actionPerformer, group)
    }

    override fun toString(): String {
        var buff = StringBuffer()
        buff.append("ActionPerformer : ").append(actionPerformer)
        buff.append(", Group : ").append(group)
        buff.append("\n")
        return buff.toString()
    }
}
