/*
 * Holds a backend's name, DNS host, DNS host list and port lists as nullable, mutable fields.
 * Equality and hashing use all five fields, and toMap exports only the non-null ones.
 */
package app.model.entities

import java.util.Objects

class Backend(
    var name: String?,
    var hostDNS: String?,

    var hostDNSList: List<String>?,
    var hostPorts: List<String>?,
    var webPorts: List<String>?,
) {
    /**
     * Leaves every field null, so toMap on such an instance returns an empty map.
     */
    constructor() : this(null, null, null, null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is Backend) {
            (this.name == other.name) &&
                    (this.hostDNS == other.hostDNS) &&
                    (this.hostDNSList == other.hostDNSList) &&
                    (this.hostPorts == other.hostPorts) &&
                    (this.webPorts == other.webPorts)
        } else false
    }

    override fun hashCode(): Int {
        // Hashes the same five fields that equals compares, so equal instances give equal hash
        // codes.
        return Objects.hash(
            name,
            hostDNS,
            hostDNSList,
            hostPorts,
            webPorts,
        )
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val backendInfoMap = HashMap<String, Any>()

        // Null fields get no entry rather than a null value, and keys are snake_case, such as
        // host_dns_list.
        if (name != null) backendInfoMap["name"] = name!!
        if (hostDNS != null) backendInfoMap["host_dns"] = hostDNS!!
        if (hostDNSList != null) backendInfoMap["host_dns_list"] = hostDNSList!!
        if (hostPorts != null) backendInfoMap["host_ports"] = hostPorts!!
        if (webPorts != null) backendInfoMap["web_ports"] = webPorts!!

        return backendInfoMap
    }

    override fun toString(): String {
        var string = ""
        string += "Name : $name"
        string += ", HostDNS : $hostDNS"

        string += ", HostDNSList : $hostDNSList"

        string += ", HostPorts : $hostPorts"
        string += ", WebPorts : $webPorts"

        // Null fields print as "null", and the result ends with a newline.
        return "$string\n"
    }

}
