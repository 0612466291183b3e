/*
 * Carries two Long timestamps and an optional UserProfile. It compares and hashes by all three
 * fields, and flattens itself into a string-keyed map in which the profile entry is the profile's
 * own toMap result.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class ChatReadNotificationData {

    var messageDate:Long = 0
    var actionDate:Long = 0
    var user:UserProfile? = null
    constructor()
    constructor(messageDate: Long, actionDate: Long, user: UserProfile?) {
        this.messageDate = messageDate
        this.actionDate = actionDate
        this.user = user
    }

    override fun equals(other: Any?): Boolean {
        if(this===other)
            return true
        else
        {
            return if(other is ChatReadNotificationData)
            {
                messageDate==other.messageDate && actionDate==other.actionDate && user==other.user

            }
            else
                false
        }
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes;
        // the user's part comes from UserProfile's own equals and hashCode.
        return Objects.hash( messageDate,actionDate,user)
    }

    fun toMap():Map<String,Any>
    {
        val converted = HashMap<String,Any>()
        converted.put("message_time",this.messageDate)
        converted.put("action_time",this.actionDate)
        // With no user, the key is left out rather than mapped to null, because the map's values
        // are non-null Any.
        this.user?.let {
            converted.put("user_profile",it.toMap())
        }
        return converted
    }


    override fun toString(): String {
        var gPrint = "MessageDate : ${this.messageDate}"
        gPrint+=", ActionDate : ${this.actionDate}"
        gPrint+=", User : ${this.user}"
        gPrint+="\n"
        return gPrint

    }

}
