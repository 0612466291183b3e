/*
 * Groups three optional settings objects into one response payload and converts them into a nested
 * string-keyed map. toMap calls each present object's own toMap under a snake_case key and leaves
 * absent ones out. equals, hashCode and toString all cover the same three fields.
 */
package app.model.entities

import java.util.Objects

class GetSettingsResponseData {
    var userSettings: UserSettings? = null
    var channelSettings: ChannelSettings? = null
    var outOfOfficeSettings: OutOfOfficeSettings? = null

    constructor()
    constructor(userSettings: UserSettings?, channelSettings: ChannelSettings?, outOfOfficeSettings: OutOfOfficeSettings?) {
        this.userSettings = userSettings
        this.channelSettings = channelSettings
        this.outOfOfficeSettings = outOfOfficeSettings
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetSettingsResponseData) return false
        return this.userSettings == other.userSettings &&
                this.channelSettings == other.channelSettings &&
                this.outOfOfficeSettings == other.outOfOfficeSettings
    }

    override fun hashCode(): Int {
        return Objects.hash(userSettings, channelSettings, outOfOfficeSettings)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        // When all three fields are null, the result is an empty map.
        val map = HashMap<String, Any>()

        if (userSettings != null) {
            // Any exception from a nested toMap propagates unchanged, and no partial map is
            // returned.
            map["user_settings"] = userSettings!!.toMap()
        }
        if (channelSettings != null) {
            map["channel_settings"] = channelSettings!!.toMap()
        }
        if (outOfOfficeSettings != null) {
            // The out-of-office settings use the key "out_of_office", without the "_settings"
            // suffix the other two keys have.
            map["out_of_office"] = outOfOfficeSettings!!.toMap()
        }
        return map
    }

    override fun toString(): String {
        // Relies on each nested type's own toString and prints "null" for absent parts.
        return "UserSettings : " + userSettings + ", ChannelSettings : " + channelSettings + ", OutOfOfficeSettings : " + outOfOfficeSettings + "\n"
    }
}
