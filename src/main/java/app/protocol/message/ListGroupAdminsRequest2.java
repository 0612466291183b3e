/*
 * Request message with a single "group" string. The string is supplied by constructor or setter,
 * or read after the superclass consumes the shared fields, and it is written after the common
 * fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class ListGroupAdminsRequest2 extends PhpEvent {

    private String group;


    private void readGroup(final MessageBuffer buffer) throws Exception {
        // An absent "group" key leaves group null.
        group = buffer.readString("group", null);
    }

    public ListGroupAdminsRequest2() {
        super(536870986, false);
    }

    public ListGroupAdminsRequest2(final String group) {
        super(536870986, false);
        this.group = group;
    }

    public ListGroupAdminsRequest2(final MessageBuffer buffer) throws Exception {
        super(536870986, buffer, false);
        readGroup(buffer);
    }

    public String getGroup() {
        return this.group;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        // The key is written even when group is null, so the behaviour for a null value depends on
        // writeString.
        buffer.writeString("group", this.group);
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "LIST_GROUP_ADMINS";
    }
}
