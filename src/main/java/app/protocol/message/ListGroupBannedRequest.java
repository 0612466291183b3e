/*
 * Asks for the banned members of one group, named by a string. It is built from the group or read
 * from a buffer, and it is written as the shared fields followed by the "group" key, then flushed.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class ListGroupBannedRequest extends PhpEvent {
    private String group;

    public ListGroupBannedRequest() {
        super(0x2000004D, false);
    }

    /**
     * A missing "group" key yields null instead of an exception.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        this.group = buffer.readString("group", null);
    }

    public String getGroup() {
        return this.group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        buffer.writeString("group", this.group);
        return buffer.flush();
    }

    public ListGroupBannedRequest(MessageBuffer buffer) throws Exception {
        super(0x2000004D, buffer, false);
        readFields(buffer);
    }

    public ListGroupBannedRequest(String group) {
        super(0x2000004D, false);
        this.group = group;
    }

    @Override
    public String getTypeName() {
        return "LIST_GROUP_BANNED";
    }
}
