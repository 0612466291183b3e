/*
 * A command to update a group's profile, as a PhpEvent with three string fields: group, name and
 * description. It can be built from the three values, from a MessageBuffer, or empty and filled by
 * setters. readFields and writeTo use the same keys in the same order, and writeTo places the
 * common fields before them.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class UpdateGroupProfile extends PhpEvent
{
    //======================================================================
    // Construct
    public UpdateGroupProfile()
    {
        super(536871019, false);
    }
    
    //======================================================================
    // FIELDS
    private String group;
    private String name;
    private String description;
    
    
    //======================================================================
    // FIELD HELPER METHODS
    private void readFields(final MessageBuffer buffer)
            throws Exception
    {
        String field = null;
        
        // These keys must match the ones writeTo uses, so renaming one means changing both places.
        field = buffer.readString("group", null);
        group = field;
        field = buffer.readString("name", null);
        name = field;
        field = buffer.readString("description", null);
        description = field;
    }
    
    
    //======================================================================
    // FIELD ACCESSORS
    public String getDescription()
    {
        return description;
    }
    
    public String getGroup()
    {
        return group;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public void setGroup(String group)
    {
        this.group = group;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }

    //======================================================================
    // Implementation of PhpEvent
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception
    {
        // The common fields go out first, followed by group, name and description under their own
        // keys.
        writeCommonFields(buffer);
        
        buffer.writeString("group", group);
        buffer.writeString("name", name);
        buffer.writeString("description", description);
        return buffer.flush();
    }
    
    public UpdateGroupProfile(MessageBuffer buffer)
            throws Exception
    {
        super(536871019, buffer, false);
        // The superclass takes the buffer first, and readFields then reads the three group fields
        // from it.
        readFields(buffer);
    }

    /**
     * The values are stored as given with no checks, so any of them may be null.
     */
    public UpdateGroupProfile(String group,
            String name,
            String description)
    {
        super(536871019, false);
        this.group = group;
        this.name = name;
        this.description = description;
    }
    
    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "UPDATE_GROUP_PROFILE";
    }
}
