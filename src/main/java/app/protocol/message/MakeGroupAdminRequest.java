/*
 * Carries a command naming a user and a group, plus an action string that the class exposes as a
 * boolean admin flag: "ON" for true and "OFF" for false. From a buffer, readFields reads the keys
 * "user", "group" and "action". writeTo writes the common fields and then those three keys in the
 * same order. Both setAdmin and the three-argument constructor turn the boolean into the text, so
 * the action always holds one of those two strings unless it came from a buffer or was never set.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * MAKE_GROUP_ADMIN command.
 */
public class MakeGroupAdminRequest extends PhpEvent {
    private String action;
    private String group;
    private String user;

    private void readFields(final MessageBuffer buffer) throws Exception {
        user = buffer.readString("user", null);
        group = buffer.readString("group", null);
        action = buffer.readString("action", null);
    }

    /**
     * Only "ON" gives true. A null action or any other text read from the buffer gives false, so
     * isAdmin cannot tell a missing value from "OFF".
     */
    public boolean isAdmin() {
        if ("ON".equals(action)) {
            return true;
        } else {
            return false;
        }
    }

    public String getGroup() {
        return group;
    }

    public String getUser() {
        return user;
    }

    public void setAdmin(boolean admin) {
        if (admin) {
            this.action = "ON";
        } else {
            this.action = "OFF";
        }
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Write common fields
        writeCommonFields(buffer);
        // Write field values
        buffer.writeString("user", user);
        buffer.writeString("group", group);
        buffer.writeString("action", action);
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new typed command from supplied message buffer.
     *
     * @param buffer Message buffer
     * @throws Exception
     */
    public MakeGroupAdminRequest(MessageBuffer buffer) throws Exception {
        super(536870998, buffer, false);
        readFields(buffer);
    }

    /**
     * Constructor. Creates new empty typed command.
     */
    public MakeGroupAdminRequest() {
        // The action stays null here, so writeTo sends null for "action" until setAdmin is called,
        // even though isAdmin already reports false.
        super(536870998, false);
    }

    /**
     * Constructor. Creates new typed command.
     */
    public MakeGroupAdminRequest(String user, String group, boolean admin) {
        super(536870998, false);
        this.user = user;
        this.group = group;
        if (admin) {
            this.action = "ON";
        } else {
            this.action = "OFF";
        }
    }

    @Override
    public String getTypeName() {
        return "MAKE_GROUP_ADMIN";
    }
}
