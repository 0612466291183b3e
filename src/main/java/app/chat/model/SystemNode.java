/*
 * Holds the address details of one system node (id, datacenter, key, group, three IP addresses and
 * three ports) and maps each field to a fixed buffer key. The key names are written out separately
 * in load, write and toMap, so renaming a key means changing all three places. The buffer
 * constructors go through load. serialize writes into the given buffer via write and returns its
 * string form.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SystemNode extends DataModel {

    private String datacenter;
    /**
     * Every field, ports included, is a String, so port numbers are neither parsed nor
     * range-checked here; a value like 8080 stays the text 8080.
     */
    private String httpPort;
    private String httpsPort;
    private String internetAddress;
    /**
     * This field is distinct from the key parameter of the nested-read constructor, which names a
     * buffer entry.
     */
    private String key;
    private String localExternalAddress;
    private String localInternalAddress;
    private String nodeId;
    private String tcpPort;
    /**
     * type is stored under the buffer key sysnode_group, not under a key named type.
     */
    private String type;

    public SystemNode() {
    }

    /**
     * Every key defaults to null when absent, so a buffer with none of these keys yields the same
     * state as new SystemNode().
     */
    private void load(final MessageBuffer buffer) {
        nodeId = buffer.readString("this_node_id", null);
        datacenter = buffer.readString("this_node_dc", null);
        key = buffer.readString("this_node_key", null);
        type = buffer.readString("sysnode_group", null);
        localInternalAddress = buffer.readString("sysnode_internal_local_ip", null);
        localExternalAddress = buffer.readString("sysnode_external_local_ip", null);
        internetAddress = buffer.readString("sysnode_internet_ip", null);
        // tcpPort is read from sysnode_internet_imnot_port, and write and toMap use the same key.
        tcpPort = buffer.readString("sysnode_internet_imnot_port", null);
        httpPort = buffer.readString("sysnode_internet_http_port", null);
        httpsPort = buffer.readString("sysnode_internet_https_port", null);
    }

    /**
     * Returns the port as the raw string that was read or set, possibly null.
     */
    public String getTcpPort() {
        return tcpPort;
    }

    public String getType() {
        return type;
    }

    /**
     * Passes every field to writeString in the same order load reads them, null fields included,
     * unlike toMap, which omits them.
     */
    public void write(MessageBuffer buffer) throws Exception {
        buffer.writeString("this_node_id", nodeId);
        buffer.writeString("this_node_dc", datacenter);
        buffer.writeString("this_node_key", key);
        buffer.writeString("sysnode_group", type);
        buffer.writeString("sysnode_internal_local_ip", localInternalAddress);
        buffer.writeString("sysnode_external_local_ip", localExternalAddress);
        buffer.writeString("sysnode_internet_ip", internetAddress);
        buffer.writeString("sysnode_internet_imnot_port", tcpPort);
        buffer.writeString("sysnode_internet_http_port", httpPort);
        buffer.writeString("sysnode_internet_https_port", httpsPort);
    }

    public void setDatacenter(String datacenter) {
        this.datacenter = datacenter;
    }

    public void setHttpPort(String httpPort) {
        this.httpPort = httpPort;
    }

    public void setHttpsPort(String httpsPort) {
        this.httpsPort = httpsPort;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setInternetAddress(String internetAddress) {
        this.internetAddress = internetAddress;
    }

    /**
     * Any string or null is kept without checks and later written under this_node_key.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setLocalExternalAddress(String localExternalAddress) {
        this.localExternalAddress = localExternalAddress;
    }

    public void setLocalInternalAddress(String localInternalAddress) {
        this.localInternalAddress = localInternalAddress;
    }

    public void setTcpPort(String tcpPort) {
        this.tcpPort = tcpPort;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof SystemNode) {
            SystemNode other = (SystemNode) object;
            boolean equal = true;
            // Compares all ten fields null-safely. String comparison is exact, so addresses or
            // ports that differ only in spacing or case are unequal.
            equal &= nodeId == null ? other.nodeId == null : nodeId.equals(other.nodeId);
            equal &= datacenter == null ? other.datacenter == null : datacenter.equals(other.datacenter);
            equal &= key == null ? other.key == null : key.equals(other.key);
            equal &= type == null ? other.type == null : type.equals(other.type);
            equal &= localInternalAddress == null ? other.localInternalAddress == null : localInternalAddress.equals(other.localInternalAddress);
            equal &= localExternalAddress == null ? other.localExternalAddress == null : localExternalAddress.equals(other.localExternalAddress);
            equal &= internetAddress == null ? other.internetAddress == null : internetAddress.equals(other.internetAddress);
            equal &= tcpPort == null ? other.tcpPort == null : tcpPort.equals(other.tcpPort);
            equal &= httpPort == null ? other.httpPort == null : httpPort.equals(other.httpPort);
            equal &= httpsPort == null ? other.httpsPort == null : httpsPort.equals(other.httpsPort);
            return equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal nodes get equal hash codes.
        return Objects.hash(nodeId, datacenter, key, type, localInternalAddress, localExternalAddress, internetAddress, tcpPort, httpPort, httpsPort);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Only non-null fields are added; a node with just nodeId set yields a one-entry map under
        // this_node_id.
        Map<String, Object> map = new HashMap<>();
        if (nodeId != null) {
            map.put("this_node_id", nodeId);
        }
        if (datacenter != null) {
            map.put("this_node_dc", datacenter);
        }
        if (key != null) {
            map.put("this_node_key", key);
        }
        if (type != null) {
            map.put("sysnode_group", type);
        }
        if (localInternalAddress != null) {
            map.put("sysnode_internal_local_ip", localInternalAddress);
        }
        if (localExternalAddress != null) {
            map.put("sysnode_external_local_ip", localExternalAddress);
        }
        if (internetAddress != null) {
            map.put("sysnode_internet_ip", internetAddress);
        }
        if (tcpPort != null) {
            map.put("sysnode_internet_imnot_port", tcpPort);
        }
        if (httpPort != null) {
            map.put("sysnode_internet_http_port", httpPort);
        }
        if (httpsPort != null) {
            map.put("sysnode_internet_https_port", httpsPort);
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        write(buffer);
        return buffer.toString();
    }

    @Override
    public SystemNode parse(MessageBuffer buffer) throws Exception {
        return new SystemNode(buffer);
    }

    public String getDatacenter() {
        return datacenter;
    }

    public String getHttpPort() {
        return httpPort;
    }

    @Override
    public String toString() {
        String buildText = "";
        // The labels here, such as Identifier for nodeId, differ from the buffer keys and are only
        // for display.
        buildText += "Identifier : " + nodeId;
        buildText += ", Datacenter : " + datacenter;
        buildText += ", Key : " + key;
        buildText += ", Type : " + type;
        buildText += ", LocalInternalAddress : " + localInternalAddress;
        buildText += ", LocalExternalAddress : " + localExternalAddress;
        buildText += ", InternetAddress : " + internetAddress;
        buildText += ", TcpPort : " + tcpPort;
        buildText += ", HttpPort : " + httpPort;
        buildText += ", HttpsPort : " + httpsPort;
        // A newline ends the text, as in the other models' toString.
        return buildText + "\n";
    }

    public String getHttpsPort() {
        return httpsPort;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getInternetAddress() {
        return internetAddress;
    }

    public String getKey() {
        return key;
    }

    public String getLocalExternalAddress() {
        return localExternalAddress;
    }

    public String getLocalInternalAddress() {
        return localInternalAddress;
    }

    /**
     * Reads the keys from the buffer passed in as is, with no nested lookup.
     */
    public SystemNode(MessageBuffer buffer) throws Exception {
        load(buffer);
    }

    /**
     * Reads a node nested under key. If serialized is true, the text stored under key becomes the
     * content of a copy of the buffer; otherwise the object under key becomes the copy's current
     * value. load then reads only from that copy.
     */
    public SystemNode(MessageBuffer buffer, String key, boolean serialized) throws Exception {
        MessageBuffer copy = buffer.copy();
        if (serialized == true) {
            copy.setContent(buffer.readText(key));
        } else {
            copy.setCurrent(buffer.readObject(key));
        }
        load(copy);
    }

    /**
     * Arguments come in the same order as the buffer keys are read in load, all as strings, with
     * no checks.
     */
    public SystemNode(String nodeId, String datacenter, String key, String type, String localInternalAddress, String localExternalAddress, String internetAddress, String tcpPort, String httpPort, String httpsPort) {
        this.nodeId = nodeId;
        this.datacenter = datacenter;
        this.key = key;
        this.type = type;
        this.localInternalAddress = localInternalAddress;
        this.localExternalAddress = localExternalAddress;
        this.internetAddress = internetAddress;
        this.tcpPort = tcpPort;
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
    }

}
