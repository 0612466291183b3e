/*
 * Error reply to a RestSendTextMessageRequest carrying a StatusResponse under "data". Both
 * constructors mark the inherited enabled flag true after the superclass call, and the buffer one
 * then parses the payload. writeTo emits only the payload, not the common fields, and flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.StatusResponse;

public class RestSendTextMessageError extends ChannelEvent {

    /**
     * Status response
     */
    private StatusResponse data;

    public RestSendTextMessageError(){
    	super(536871185, false);
    	enabled = true;
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Exceptions from parsing are dropped, so data may be null after construction.
            data = new StatusResponse(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    /**
     * @return Status response
     */
    public StatusResponse getData() {
        return data;
    }

    @Override
    public RestSendTextMessageRequest getRequest() {
        Event tmp = this.request;
        // Null unless the inherited request has that type.
        if (tmp != null && tmp instanceof RestSendTextMessageRequest) {
            return (RestSendTextMessageRequest) tmp;
        }
        return null;
    }

    /**
     * @param data Status response
     */
    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // With no data, the flush follows without anything written by this class.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public RestSendTextMessageError(final MessageBuffer buffer) throws Exception {
        super(536871185, buffer, false);
        enabled = true;
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "REST_SEND_TEXT_MESSAGE_ERROR_DEFAULT_R";
    }
}
