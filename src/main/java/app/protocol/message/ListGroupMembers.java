package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Request to obtain a list of the members of a group.
 *
 *
 * <p>Original binary type name: LIST_GROUP_MEMBERS</p>
 */
public class ListGroupMembers extends PhpEvent
{
    /**
     * Read and written under the "group" key; left null when absent from an incoming buffer.
     */
    private String group;

    private void readGroup(final MessageBuffer buffer) throws Exception
    {
        group = buffer.readString("group", null);
    }

    public ListGroupMembers()
    {
        super(0x20000050, false);
    }

    /**
     * Get group as String
     * @return String
     */
    public String getGroup()
    {
        return group;
    }

    /**
     * Set group as String
     * @param group
     */
    public void setGroup(String group)
    {
        this.group = group;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);

        // Write group
        buffer.writeString("group", group);

        return buffer.flush();
    }

    public ListGroupMembers(MessageBuffer buffer) throws Exception
    {
        super(0x20000050, buffer, false);
        // Reads the group only after the superclass constructor has run on the same buffer.
        readGroup(buffer);
    }

    /**
     * Shares the type code of the other two constructors.
     */
    public ListGroupMembers(String group)
    {
        super(0x20000050, false);
        this.group = group;
    }

    @Override
    public String getTypeName()
    {
        return "LIST_GROUP_MEMBERS";
    }
}
