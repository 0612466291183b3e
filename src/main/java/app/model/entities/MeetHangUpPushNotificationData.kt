/*
 * Carries a type string, an optional UserProfile and a call id. It compares and hashes by all
 * three fields, and converts to a string-keyed map in which each null field is left out.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class MeetHangUpPushNotificationData {
    var type : String?=null
    var user : UserProfile? = null
    var callId : String? = null
    constructor()
    constructor(type: String?, user: UserProfile?, callId: String?) {
        this.type = type
        this.user = user
        this.callId = callId
    }

    override fun equals(other: Any?): Boolean {
        if(this===other)
            return true
        else
        {
            return if(other is MeetHangUpPushNotificationData)
            {
              type==other.type && user==other.user && callId==other.callId

            }
            else
                false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash( type,user,callId)
    }

    fun toMap():Map<String,Any>
    {
        val converted = HashMap<String,Any>()
        this.type?.let {
            converted.put("meet_event_type",it)
        }
        this.user?.let {
            // The profile is nested as its own map under a key that differs from the field name,
            // so readers of the map must look up "active_subject", not "user".
            converted.put("active_subject",it.toMap())
        }
        this.callId?.let {
            converted.put("call_id",it)
        }
        return converted
    }


    override fun toString(): String {
        var gPrint = "Type : ${this.type}"
        gPrint+=", User : ${this.user}"
        gPrint+=", CallId : ${this.callId}"
        gPrint+="\n"
        return gPrint

    }

}
