/*
 * Request for a page of group cloud data, defined by group, category, collection, a starting
 * timestamp, a sort mode and a page size. A sender builds it with the six-argument constructor or
 * with setters and then calls writeTo. A receiver parses it from a MessageBuffer with readFields.
 * writeTo and readFields use the same wire keys, so a written request reads back into the same
 * field values.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * get cloud data for group with category
 */
public class ReadGroupCloudRequest extends PhpEvent {
    private String group;
    public String getGroup() {
        return this.group;
    }

    private String category;
    public String getCategory() {
        return this.category;
    }

    private String collection;
    public String getCollection() {
        return this.collection;
    }

    /**
     * Travels on the wire under the key "from", not "timestamp".
     */
    private String timestamp;
    public String getTimestamp() {
        return this.timestamp;
    }

    private String sortMode;
    public String getSortMode() {
        return this.sortMode;
    }

    /**
     * Defaults to 0 when a parsed message has no "page_size" entry.
     */
    private int pageSize;
    public int getPageSize() {
        return this.pageSize;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public void setCollection(final String collection) {
        this.collection = collection;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSortMode(final String sortMode) {
        this.sortMode = sortMode;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        // Common fields come first, then each field under a fixed key; timestamp goes out as
        // "from", and the keys must stay in step with readFields.
        writeCommonFields(output);
        output.writeString("group", this.group);
        output.writeString("category", this.category);
        output.writeString("collection", this.collection);
        output.writeString("from", this.timestamp);
        output.writeString("sort_mode", this.sortMode);
        output.writeInt("page_size", this.pageSize);
        return output.flush();
    }

    private void readFields(final MessageBuffer input) throws Exception {
        // Every absent string key reads as null. For example, a message with only "group" yields a
        // null category, collection, timestamp and sortMode, and a pageSize of 0.
        this.group = input.readString("group", null);
        this.category = input.readString("category", null);
        this.collection = input.readString("collection", null);
        this.timestamp = input.readString("from", null);
        this.sortMode = input.readString("sort_mode", null);
        this.pageSize = input.readIntOr("page_size", 0);
    }

    @Override
    public String getTypeName() {
        return "READ_GROUP_CLOUD";
    }

    public ReadGroupCloudRequest(final MessageBuffer input) throws Exception {
        // Both constructors pass the same id, and the parsing one reads the fields after the
        // superclass part.
        super(536871117, input, false);
        readFields(input);
    }

    /**
     * The parameter ss is stored as sortMode; the arguments are assigned in the same order as the
     * wire fields.
     */
    public ReadGroupCloudRequest(final String group, final String category, final String collection, final String timestamp, final String ss, final int pageSize) {
        super(536871117, false);
        this.group = group;
        this.category = category;
        this.collection = collection;
        this.timestamp = timestamp;
        this.sortMode = ss;
        this.pageSize = pageSize;
    }
}
