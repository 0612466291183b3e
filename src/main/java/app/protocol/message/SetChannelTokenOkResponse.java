/*
 * Represents the success reply to a channel-token update, which carries no payload. It exposes the
 * SetChannelToken request it answers and writes only the shared fields before flushing.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class SetChannelTokenOkResponse extends ChannelEvent {
    public SetChannelTokenOkResponse() {
        super(0x200000B0, false);
    }

    @Override
    public SetChannelToken getRequest() {
        Event event = this.request;
        // The type test guards the cast, so a request of another class gives null instead of an
        // exception.
        return ((event == null) || !(event instanceof SetChannelToken)) ? null : (SetChannelToken) event;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        return buffer.flush();
    }

    public SetChannelTokenOkResponse(MessageBuffer buffer) throws Exception {
        super(0x200000B0, buffer, false);
        readFields(buffer);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {

    }

    @Override
    public String getTypeName() {
        return "SET_CHANNEL_TOKEN_OK_DEFAULT_R";
    }
}
