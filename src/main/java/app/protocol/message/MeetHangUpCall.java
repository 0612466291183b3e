/*
 * A hang-up command for one call, carried as a PhpEvent with a single string field, callId, that
 * travels under the key "call". It can be built from a call id, from a MessageBuffer, or empty and
 * then filled by setCallId. writeTo emits the common fields and then the call id.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class MeetHangUpCall extends PhpEvent
{
    //======================================================================
    // Construct
    public MeetHangUpCall()
    {
        super(536871162, false);
    }
    
    //======================================================================
    // FIELDS
    private String callId;
    
    
    //======================================================================
    // FIELD HELPER METHODS
    private void readCallId(final MessageBuffer buffer)
            throws Exception
    {
        String field = null;
        
        // The wire key is "call", not "callId", and writeTo uses the same key, so renaming it
        // means changing both places together.
        field = buffer.readString("call", null);
        callId = field;
    }
    
    
    //======================================================================
    // FIELD ACCESSORS
    public String getCallId()
    {
        return callId;
    }
    
    public void setCallId(String callId)
    {
        this.callId = callId;
    }

    //======================================================================
    // Implementation of PhpEvent
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);
        buffer.writeString("call", callId);
        return buffer.flush();
    }
    
    public MeetHangUpCall(MessageBuffer buffer)
            throws Exception
    {
        super(536871162, buffer, false);
        // The superclass constructor receives the buffer first, and readCallId then takes the call
        // id from it.
        readCallId(buffer);
    }
    
    public MeetHangUpCall(String callId)
    {
        super(536871162, false);
        this.callId = callId;
    }
    
    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "MEET_HANG_UP_CALL";
    }
}
