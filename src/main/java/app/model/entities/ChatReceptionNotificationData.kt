/*
 * Holds one chat reception event: a message time, an action time and an optional user profile.
 * Equality and hashing cover all three values, and toMap turns them into a string-keyed map with
 * the profile nested as its own map.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class ChatReceptionNotificationData {

    // Variables
    var messageDate: Long = 0
        get() = field


    var actionDate: Long = 0
        get() = field


    var user: UserProfile? = null
        get() = field


    // Constructors
    constructor()

    constructor(messageDate: Long, actionDate: Long, user: UserProfile?) {
        this.messageDate = messageDate
        this.actionDate = actionDate
        this.user = user
    }


    // Convertors
    override fun toString(): String {
        var string = ""

        // The output is one line ending in a newline, and the user shows through UserProfile's own
        // toString.
        string += "MessageDate : $messageDate"
        string += ", ActionDate : $actionDate"
        string += ", User : $user"

        string += "\n"

        return string
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other is ChatReceptionNotificationData) {

            // The user is compared with ==, so two nulls match and two profiles match by
            // UserProfile's equals.
            messageDate == other.messageDate &&
                    actionDate == other.actionDate &&
                    user == other.user

        } else false
    }

    override fun hashCode(): Int {
        return Objects.hash(messageDate, actionDate, user)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()


        map["message_time"] = messageDate
        map["action_time"] = actionDate
        // The user_profile key is left out when user is null, so such a map has only the two time
        // entries.
        user?.let { map["user_profile"] = it.toMap() };


        return map
    }

}
