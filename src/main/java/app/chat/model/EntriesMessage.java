/*
 * Holds a list of generic DataModel entries read from or written to the "entries" key of a
 * MessageBuffer. Reading builds each element through an NfiFactory passed to the inherited
 * readObjectList. Writing and toMap both turn the list into maps with toMapList, so each element's
 * own toMap decides its shape.
 */
package app.chat.model;

import java.util.List;

public class EntriesMessage extends app.api.contract.DataModel {

    private List<app.api.contract.DataModel> entries;

    public EntriesMessage() {
        super();
    }

    public EntriesMessage(app.api.contract.MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    public EntriesMessage(app.api.contract.MessageBuffer buffer, String index, boolean serialized) throws Exception {
        super();
        app.api.contract.MessageBuffer buf = buffer.copy();
        if (serialized) {
            buf.setContent(buffer.readText(index));
        }
        else {
            buf.setCurrent(buffer.readObject(index));
        }
        readFields(buf);
    }

    /**
     * Stores the given list itself, not a copy, so later changes made by the caller show in this
     * message; setEntries behaves the same.
     */
    public EntriesMessage(List<app.api.contract.DataModel> initialEntries) {
        super();
        this.entries = initialEntries;

    }

    private void readFields(app.api.contract.MessageBuffer buffer) {


        // A new factory is made on every read; readObjectList uses it to create each list element
        // from its data.
        NfiFactory entryFactory = new NfiFactory();
        this.entries = readObjectList(buffer, "entries", entryFactory);

    }

    public void writeFields(final app.api.contract.MessageBuffer buffer) throws Exception {

        buffer.writeCollection("entries", toMapList(this.entries));

    }

    public List<app.api.contract.DataModel> getEntries() {
        return this.entries;
    }

    public void setEntries(List<app.api.contract.DataModel> update) {
        this.entries = update;
    }

    @Override
    public java.util.Map<String, Object> toMap() throws java.lang.Exception {
        java.util.Map<String, Object> recordMap = new java.util.HashMap<String, Object>();

        // Only a null list leaves the key out; an empty list still puts an "entries" key in the
        // map.
        if (this.entries != null) {
            recordMap.put("entries", toMapList(this.entries));
        }

        return recordMap;
    }

    @Override
    public String serialize(app.api.contract.MessageBuffer buffer) throws java.lang.Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public EntriesMessage parse(app.api.contract.MessageBuffer buffer) throws java.lang.Exception {
        return new EntriesMessage(buffer);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return(true);

        if(obj instanceof EntriesMessage) {
            EntriesMessage other = (EntriesMessage)obj;
            // Equality is list equality, so order matters and each element is compared with its
            // own equals.
            return (this.entries == null ? other.entries == null : this.entries.equals(other.entries));
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.entries);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Entries : ").append(this.entries);
        builder.append("\n");
        return builder.toString();
    }

}
