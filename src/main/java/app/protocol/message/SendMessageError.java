/*
 * Error reply to a SendMessage request, carrying a StatusResponse parsed from the "data" key. The
 * buffer constructor parses the payload after ChannelEvent has read its fields. writeTo writes the
 * common fields, the data map when it is set, and returns the flush result.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class SendMessageError extends ChannelEvent {
    
    private StatusResponse data;

    public SendMessageError() {
        super(536871191, false);
    }

    public SendMessageError(MessageBuffer buffer) throws Exception {
        super(536871191, buffer, false);
        this.readData(buffer);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Parse failures are swallowed, so data may be null; callers of getData must allow for
            // that.
            this.data = new StatusResponse(buffer, "data", false);
        } catch (Exception ignored) {
        }
    }
    
    public StatusResponse getData() {
        return this.data;
    }
    
    @Override
    public SendMessage getRequest() {
        Event event = this.request;
        // A request that is not a SendMessage yields null instead of a ClassCastException.
        if (event != null && event instanceof SendMessage) {
            return ((SendMessage) event);
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "SEND_MESSAGE_ERROR_DEFAULT_R";
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

}
