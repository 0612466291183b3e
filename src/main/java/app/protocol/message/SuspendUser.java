/*
 * A suspend command as a PhpEvent with no fields of its own. writeTo emits only the common fields,
 * and the buffer constructor hands the buffer to the superclass and then calls readBody, which
 * reads nothing. getTypeName returns its fixed name.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class SuspendUser extends PhpEvent
{
    //======================================================================
    // Construct
    public SuspendUser()
    {
        super(536871174, false);
    }
    

    //======================================================================
    // Implementation of PhpEvent
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);
        return buffer.flush();
    }
    
    public SuspendUser(MessageBuffer buffer)
            throws Exception
    {
        super(536871174, buffer, false);
        // Because readBody reads nothing, this class keeps no state beyond what the superclass
        // holds.
        readBody(buffer);
    }

    //======================================================================
    // Implementation
    private void readBody(final MessageBuffer buffer)
            throws Exception
    {
    }
    
    
    @Override
    public String getTypeName()
    {
        return "SUSPEND_USER";
    }
}
