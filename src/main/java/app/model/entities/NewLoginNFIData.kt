package app.model.entities

import java.util.Objects

/**
 * Notification data emitted whenever a new login made on an users account (new ip address)
 */

class NewLoginNFIData (
    /**
     * The ip address from which login was made
     */
    var ipAddress: String? = null,
    /**
     * A concise description of used device
     */
    var deviceDescription: String? = null,
    var location: String? = null
) {
    /**
     * Only non-null properties become entries under "ip", "device_descr" and "location". A login
     * with no data yields an empty map, not keys mapped to null.
     */
    fun toMap(): Map<String, Any> {
        val map = hashMapOf<String, Any>()

        ipAddress?.let {
            map["ip"] = it
        }

        deviceDescription?.let { deviceDescription ->
            map["device_descr"] = deviceDescription
        }

        location?.let { location ->
            map["location"] = location
        }

        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewLoginNFIData) return false
        return ipAddress == other.ipAddress &&
                deviceDescription == other.deviceDescription &&
                location == other.location
    }

    /**
     * Uses the same three fields as equals, keeping equal instances in the same hash bucket.
     */
    override fun hashCode(): Int {
        return Objects.hash(ipAddress, deviceDescription, location)
    }

    /**
     * The trailing newline puts each instance on its own line when several are concatenated.
     */
    override fun toString(): String {
        var result = ""

        result += "IpAddress : $ipAddress"
        result += ", DeviceDescription : $deviceDescription"
        result += ", Location : $location"
        result += "\n"

        return result
    }
}
