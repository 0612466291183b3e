/*
 * Success reply with no payload of its own. Both constructors pass the same type code, reading
 * adds nothing beyond what the superclass parses, and writing emits only the common fields before
 * flushing.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class MeetEndCallOk extends ChannelEvent {

    public MeetEndCallOk() {
        super(536871166, false);
    }
    
    @Override
    public MeetEndCall getRequest() {
        Event event = this.request;
        if (event != null && event instanceof MeetEndCall) {
            return ((MeetEndCall) event);
        }
        return null;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        return buffer.flush();
    }
    
    public MeetEndCallOk(MessageBuffer buffer) throws Exception {
        super(536871166, buffer, false);
        this.readFields(buffer);
    }

    /**
     * Reads nothing; all of this reply's content comes from the superclass constructor.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {}
    
    @Override
    public String getTypeName() {
        return "MEET_END_CALL_COMMAND_OK_DEFAULT_R";
    }
}
