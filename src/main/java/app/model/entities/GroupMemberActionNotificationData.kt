/*
 * Records who performed an action on a group member, who was the target and in which group, and
 * converts that to a string-keyed map. The three profiles are nullable and can be set by the
 * constructor or afterwards. equals and hashCode both cover all three.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.HashMap
import java.util.Objects

class GroupMemberActionNotificationData {

    var actionPerformer: UserProfile? = null

    var actionTarget: UserProfile? = null

    var group: GroupProfile? = null

    constructor()

    constructor(actionPerformer: UserProfile?,
        actionTarget: UserProfile?,
        group: GroupProfile?
    ) {
        this.actionPerformer = actionPerformer
        this.actionTarget = actionTarget
        this.group = group
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupMemberActionNotificationData) return false
        return actionPerformer == other.actionPerformer &&
            actionTarget == other.actionTarget &&
            group == other.group
    }

    override fun hashCode(): Int {
        return Objects.hash(actionPerformer, actionTarget, group)
    }

    override fun toString(): String {
        var groupMemberActionNotificationDataString = ""
        groupMemberActionNotificationDataString += "ActionPerformer : $actionPerformer"
        groupMemberActionNotificationDataString += ", ActionTarget : $actionTarget"
        groupMemberActionNotificationDataString += ", Group : $group"
        groupMemberActionNotificationDataString += "\n"

        return groupMemberActionNotificationDataString
    }

    /**
     * Each non-null profile is replaced by the result of its own toMap, stored under
     * active_subject, pasive_subject or context. A null profile leaves its key out. Renaming any
     * key, including the spelling of pasive_subject, changes the map that every caller receives.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val mapRepresentation: MutableMap<String, Any> = HashMap()
        if (actionPerformer != null) {
            mapRepresentation["active_subject"] = actionPerformer!!.toMap()
        }

        if (actionTarget != null) {
            mapRepresentation["pasive_subject"] = actionTarget!!.toMap()
        }

        if (group != null) {
            mapRepresentation["context"] = group!!.toMap()
        }

        return mapRepresentation
    }

}
