/*
 * Groups a list of SystemNode records under one identifier, read from and written to a
 * MessageBuffer under the keys "id" and "nodes". The identifier is held in a field named
 * identifier, but readFields, toMap and write all use the key "id". The node list is read through
 * a throwaway SystemNode's readListMaybeSerialized and written back as a list of maps via
 * toMapList.
 */
package app.chat.model;

import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NodeGroup extends app.api.contract.DataModel {

    private String identifier;
    private List<SystemNode> nodes;

    private void readFields(final MessageBuffer buffer) {
        this.identifier = buffer.readString("id", null);

        // A fresh SystemNode is created only to call its list reader for the "nodes" entry, and
        // the list it returns is stored as is.
        this.nodes = new SystemNode().readListMaybeSerialized(buffer, "nodes", false);
    }

    public NodeGroup() {}

    public NodeGroup(final MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
    }

    public NodeGroup(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        final MessageBuffer b1 = buffer.copy();
        if (serialized) {
            b1.setContent(buffer.readText(key));
        } else {
            b1.setCurrent(buffer.readObject(key));
        }
        this.readFields(b1);
    }

    public NodeGroup(final String identifier, final List<SystemNode> nodes) {
        this.identifier = identifier;
        // Keeps the caller's list reference, so later changes to that list show through getNodes,
        // equals and toMap.
        this.nodes = nodes;
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public void setNodes(final List<SystemNode> nodes) {
        this.nodes = nodes;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof NodeGroup) {
            final NodeGroup other = (NodeGroup) object;
            return (identifier == null ? other.identifier == null : identifier.equals(other.identifier))
                    && (nodes == null ? other.nodes == null : nodes.equals(other.nodes));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier, nodes);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();

        if (this.identifier != null) {
            map.put("id", this.identifier);
        }

        if (this.nodes != null) {
            // Each node becomes a map through toMapList, so the result nests plain maps rather
            // than SystemNode objects.
            map.put("nodes", toMapList(this.nodes));
        }

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        this.write(buffer);
        return buffer.toString();
    }

    @Override
    public NodeGroup parse(final MessageBuffer buffer) throws Exception {
        return new NodeGroup(buffer);
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public List<SystemNode> getNodes() {
        return this.nodes;
    }

    @Override
    public String toString() {
        String out = "Identifier : " + this.identifier;
        out += ", Nodes : " + this.nodes;
        out += "\n";
        return out;
    }

    public void write(final app.api.contract.MessageBuffer buffer) throws Exception {
        buffer.writeString("id", this.identifier);
        buffer.writeCollection("nodes", toMapList(this.nodes));
    }
}
