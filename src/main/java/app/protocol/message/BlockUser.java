/*
 * Represents a command to block or unblock one user, as a PhpEvent. It can be built from a user
 * and a boolean, read from a MessageBuffer, or written back to one. The block state is kept as the
 * string action, "ON" or "OFF", and the boolean accessors and the two-argument constructor convert
 * to and from it. writeTo emits the common fields and then user and action, using the same keys
 * that readFields reads.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class BlockUser extends PhpEvent
{
    //======================================================================
    // Construct
    public BlockUser()
    {
        super(536870941, false);
    }
    
    //======================================================================
    // FIELDS
    private String user;
    /**
     * Holds "ON" or "OFF" when set through setBlock or the two-argument constructor; a value read
     * from a buffer is kept exactly as read and may be null.
     */
    private String action;
    
    
    //======================================================================
    // FIELD HELPER METHODS
    private void readFields(final MessageBuffer buffer)
            throws Exception
    {
        String field = null;
        
        field = buffer.readString("user", null);
        user = field;
        field = buffer.readString("action", null);
        action = field;
    }
    
    
    //======================================================================
    // FIELD ACCESSORS
    public boolean isBlock()
    {
        // Only the exact string "ON" counts as blocked, so "OFF", lowercase "on" and a null action
        // all give false.
        if ("ON".equals(action))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public String getUser()
    {
        return user;
    }
    
    public void setBlock(boolean block)
    {
        if (block)
        {
            action = "ON";
        }
        else
        {
            action = "OFF";
        }
    }
    
    public void setUser(String user)
    {
        this.user = user;
    }

    //======================================================================
    // Implementation of PhpEvent
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);
        
        buffer.writeString("user", user);
        buffer.writeString("action", action);
        return buffer.flush();
    }
    
    public BlockUser(MessageBuffer buffer)
            throws Exception
    {
        super(536870941, buffer, false);
        // The buffer reaches the superclass constructor first, and readFields then takes user and
        // action from it.
        readFields(buffer);
    }

    public BlockUser(String user, boolean block)
    {
        super(536870941, false);
        this.user = user;
        if (block)
        {
            action = "ON";
        }
        else
        {
            action = "OFF";
        }
    }
    
    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "BLOCK_USER";
    }
}
