/*
 * Holds one backend's settings (hosts, TCP and HTTP port lists, a protocol string and an active
 * flag) as mutable nullable properties. They are filled either through the full constructor or
 * through the empty constructor followed by setters. toMap turns the object into a string-keyed
 * map for serialization, and equals and hashCode both use all six fields.
 */
package app.model.entities

import java.util.Objects

class BackendProfile {
    var identifier: String? = null
    var hosts: List<String>? = null
    var tcpPorts: List<Int>? = null
    var httpPorts: List<Int>? = null
    var httpProtocol: String? = null
    var active: Boolean = false

    constructor(identifier: String?, hosts: List<String>?, tcpPorts: List<Int>?, httpPorts: List<Int>?, httpProtocol: String?, active: Boolean) {
        this.identifier = identifier
        this.hosts = hosts
        this.tcpPorts = tcpPorts
        this.httpPorts = httpPorts
        this.httpProtocol = httpProtocol
        this.active = active
    }

    constructor()

    /**
     * Null properties are left out rather than stored as null, because the map's values are
     * non-null Any. active is always written, and identifier goes under the key "id".
     */
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (identifier != null)
            map.put("id", this.identifier!!)
        if (hosts != null)
            map.put("hosts", this.hosts!!)
        if (tcpPorts != null)
            map.put("tcpPorts", this.tcpPorts!!)
        if (httpPorts != null)
            map.put("httpPorts", this.httpPorts!!)
        if (httpProtocol != null)
            map.put("httpProtocol", this.httpProtocol!!)
        map.put("active", this.active)
        return map
    }

    /**
     * Lists are compared with List equality, which depends on order. Two profiles with hosts
     * ["a","b"] and ["b","a"] are therefore not equal, and their hash codes will usually differ as
     * well.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is BackendProfile) return this.identifier == other.identifier &&
            this.hosts == other.hosts &&
            this.tcpPorts == other.tcpPorts &&
            this.httpPorts == other.httpPorts &&
            this.httpProtocol == other.httpProtocol &&
            this.active == other.active
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier,hosts,tcpPorts,httpPorts,httpProtocol,active)
    }

    /**
     * Each field is printed even when null (as "null"), and the text ends with a newline.
     */
    override fun toString(): String {
        var s = ""
        s += "Identifier : $identifier"
        s += ", Hosts : $hosts"
        s += ", TcpPorts : $tcpPorts"
        s += ", HttpPorts : $httpPorts"
        s += ", HttpProtocol : $httpProtocol"
        s += ", Active : $active"
        return "$s\n"
    }
}
