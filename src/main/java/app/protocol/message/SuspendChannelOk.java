/*
 * Success reply with no payload for a SuspendChannelRequest. Both constructors use the same type
 * code, reading adds nothing after the superclass fields, and writing emits just the common fields
 * before flushing.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class SuspendChannelOk extends ChannelEvent {

    public SuspendChannelOk() {
        super(536871032, false);
    }
    
    @Override
    public SuspendChannelRequest getRequest() {
        Event event = this.request;
        if (event != null && event instanceof SuspendChannelRequest) {
            return ((SuspendChannelRequest) event);
        }
        return null;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);
        return buffer.flush();
    }
    
    public SuspendChannelOk(MessageBuffer buffer) throws Exception {
        super(536871032, buffer, false);
        this.readFields(buffer);
    }

    /**
     * Has an empty body; every value in this reply comes from the superclass constructor.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {}
    
    @Override
    public String getTypeName() {
        return "SUSPEND_CHANNEL_OK_DEFAULT_R";
    }
}
