package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Acknowledgement of a call ring by a meet client.
 *
 *
 * <p>Original binary type name: MEET_ACK_RING</p>
 */
public class MeetAckRing extends PhpEvent
{
    /**
     * Travels under the wire key "call", not "callId"; readCallId and writeTo must use the same
     * key.
     */
    private String callId;

    private void readCallId(final MessageBuffer buffer) throws Exception
    {
        // Null when the "call" key is missing.
        callId = buffer.readString("call", null);
    }

    public MeetAckRing()
    {
        super(0x20000103, false);
    }

    /**
     * Get callId as String
     * @return String
     */
    public String getCallId()
    {
        return callId;
    }

    /**
     * Set callId as String
     * @param callId
     */
    public void setCallId(String callId)
    {
        this.callId = callId;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);

        // Write callId
        buffer.writeString("call", callId);

        return buffer.flush();
    }

    public MeetAckRing(MessageBuffer buffer) throws Exception
    {
        super(0x20000103, buffer, false);
        readCallId(buffer);
    }

    /**
     * Same type code as the other two constructors.
     */
    public MeetAckRing(String callId)
    {
        super(0x20000103, false);
        this.callId = callId;
    }

    @Override
    public String getTypeName()
    {
        return "MEET_ACK_RING";
    }
}
