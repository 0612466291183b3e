/*
 * Describes one server entry: an id, host names, TCP and HTTP port lists, an HTTP protocol name
 * and an active flag, carried to and from a MessageBuffer. The buffer constructors read through
 * load, where each list read is guarded on its own so one bad list does not stop the rest. write,
 * toMap and serialize use the same six keys, and equals and hashCode cover all six fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ServerConfig extends DataModel {

    private boolean active;
    private List<String> hosts;
    private List<Integer> httpPorts;
    private String httpProtocol;
    private String id;
    private List<Integer> tcpPorts;

    public ServerConfig() {
    }

    private void load(final MessageBuffer buffer) {
        id = buffer.readString("id", null);
        // Each list read has its own try block. If one throws, that field keeps its prior value
        // (null on a new object) and the next read still runs; for example, a malformed tcpPorts
        // still lets httpPorts, httpProtocol and active load.
        try {
            hosts = buffer.readStringList("hosts", false);
        } catch (Exception ex) {
        }
        try {
            tcpPorts = buffer.readIntList("tcpPorts", false);
        } catch (Exception ex) {
        }
        try {
            httpPorts = buffer.readIntList("httpPorts", false);
        } catch (Exception ex) {
        }
        httpProtocol = buffer.readString("httpProtocol", null);
        // A missing active key reads as false.
        active = buffer.readBoolean("active", false);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show
     * through getHosts, toMap and write; the same holds for the two port setters.
     */
    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public void setHttpPorts(List<Integer> httpPorts) {
        this.httpPorts = httpPorts;
    }

    public void setHttpProtocol(String httpProtocol) {
        this.httpProtocol = httpProtocol;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTcpPorts(List<Integer> tcpPorts) {
        this.tcpPorts = tcpPorts;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof ServerConfig) {
            ServerConfig other = (ServerConfig) object;
            boolean equal = true;
            // Lists are compared with List.equals, so the same ports in another order make two
            // configs unequal.
            equal &= id == null ? other.id == null : id.equals(other.id);
            equal &= hosts == null ? other.hosts == null : hosts.equals(other.hosts);
            equal &= tcpPorts == null ? other.tcpPorts == null : tcpPorts.equals(other.tcpPorts);
            equal &= httpPorts == null ? other.httpPorts == null : httpPorts.equals(other.httpPorts);
            equal &= httpProtocol == null ? other.httpProtocol == null : httpProtocol.equals(other.httpProtocol);
            equal &= active == other.active;
            return equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, hosts, tcpPorts, httpPorts, httpProtocol, active);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // The lists go into the map as the same objects this instance holds, so changing a list
        // taken from the map changes this config.
        Map<String, Object> map = new HashMap<>();
        if (id != null) {
            map.put("id", id);
        }
        if (hosts != null) {
            map.put("hosts", hosts);
        }
        if (tcpPorts != null) {
            map.put("tcpPorts", tcpPorts);
        }
        if (httpPorts != null) {
            map.put("httpPorts", httpPorts);
        }
        if (httpProtocol != null) {
            map.put("httpProtocol", httpProtocol);
        }
        // active is always present in the map, as false when unset.
        map.put("active", active);
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        write(buffer);
        return buffer.toString();
    }

    @Override
    public ServerConfig parse(MessageBuffer buffer) throws Exception {
        return new ServerConfig(buffer);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Returns the held list itself, so a caller that modifies it changes this config.
     */
    public List<String> getHosts() {
        return hosts;
    }

    @Override
    public String toString() {
        String buildText = "";
        buildText += "Identifier : " + id;
        buildText += ", Hosts : " + hosts;
        buildText += ", TcpPorts : " + tcpPorts;
        buildText += ", HttpPorts : " + httpPorts;
        buildText += ", HttpProtocol : " + httpProtocol;
        buildText += ", Active : " + active;
        return buildText + "\n";
    }

    public List<Integer> getHttpPorts() {
        return httpPorts;
    }

    public String getHttpProtocol() {
        return httpProtocol;
    }

    public String getId() {
        return id;
    }

    public List<Integer> getTcpPorts() {
        return tcpPorts;
    }

    /**
     * Writes all six keys in the same order load reads them.
     */
    public void write(MessageBuffer buffer) throws Exception {
        buffer.writeString("id", id);
        buffer.writeCollection("hosts", hosts);
        buffer.writeCollection("tcpPorts", tcpPorts);
        buffer.writeCollection("httpPorts", httpPorts);
        buffer.writeString("httpProtocol", httpProtocol);
        buffer.writeBoolean("active", active);
    }

    public ServerConfig(MessageBuffer buffer) throws Exception {
        load(buffer);
    }

    /**
     * Loads a server entry nested under key. If serialized is true, the text under key is placed
     * into a copy of the buffer; otherwise the object under key is set as the copy's current
     * value.
     */
    public ServerConfig(MessageBuffer buffer, String key, boolean serialized) throws Exception {
        MessageBuffer copy = buffer.copy();
        if (serialized == true) {
            copy.setContent(buffer.readText(key));
        } else {
            copy.setCurrent(buffer.readObject(key));
        }
        load(copy);
    }

    public ServerConfig(String id, List<String> hosts, List<Integer> tcpPorts, List<Integer> httpPorts, String httpProtocol, boolean active) {
        this.id = id;
        this.hosts = hosts;
        this.tcpPorts = tcpPorts;
        this.httpPorts = httpPorts;
        this.httpProtocol = httpProtocol;
        this.active = active;
    }

}
