/*
 * Holds three optional notification-sound and settings strings for a channel and turns them into a
 * key/value map for output. Equality and hashing both use all three fields, so equal instances
 * hash alike and can serve as map keys or set members while they stay unchanged.
 */
package app.model.entities

import java.util.Objects

class ChannelSettings(
    var groupNotificationSound: String? = null,
    var contactNotificationSound: String? = null,
    var otherSettings: String? = null
) {

    override fun toString(): String {
        var str = ""
        str += "GroupNotificationSound : $groupNotificationSound"
        str += ", ContactNotificationSound : $contactNotificationSound"
        str += ", OtherSettings : $otherSettings"
        str += "\n"
        return str
    }

    /**
     * Two instances are equal when each field is null in both or equal in both; the null branches
     * give the same result as a plain comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChannelSettings) return false
        if (groupNotificationSound != null) {
            if (groupNotificationSound != other.groupNotificationSound) return false
        } else {
            if (other.groupNotificationSound != null) return false
        }
        if (contactNotificationSound != null) {
            if (contactNotificationSound != other.contactNotificationSound) return false
        } else {
            if (other.contactNotificationSound != null) return false
        }
        if (otherSettings != null) {
            if (otherSettings != other.otherSettings) return false
        } else {
            if (other.otherSettings != null) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(groupNotificationSound, contactNotificationSound, otherSettings)
    }

    /**
     * Null fields are left out rather than stored, and keys differ from property names:
     * contactNotificationSound is written under unicast_sound.
     */
    fun toMap(): Map<String, Any> {
        var map = HashMap<String, Any>()
        groupNotificationSound?.let { map["group_sound"] = it }
        contactNotificationSound?.let { map["unicast_sound"] = it }
        otherSettings?.let { map["other_settings"] = it }
        return map
    }

}
