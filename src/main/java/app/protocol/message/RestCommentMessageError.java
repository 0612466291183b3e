/*
 * Error reply to a RestCommentMessage, carrying a StatusResponse under the "data" key. Both
 * constructors set the inherited enabled flag to true after the superclass has run. writeTo emits
 * only the data map, when present, with no common fields before it, and then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class RestCommentMessageError extends ChannelEvent {
    
    private StatusResponse data;

    public RestCommentMessageError() {
        super(536871191, false);
        // Assigned after super returns, so this value replaces anything the superclass constructor
        // put in enabled.
        this.enabled = true;
    }

    public RestCommentMessageError(MessageBuffer buffer) throws Exception {
        super(536871191, buffer, false);
        this.enabled = true;
        // The payload is parsed after enabled is set; a parse failure leaves data null but enabled
        // still true.
        this.readData(buffer);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new StatusResponse(buffer, "data", false);
        } catch (Exception ignored) {
        }
    }
    
    public StatusResponse getData() {
        return this.data;
    }
    
    @Override
    public RestCommentMessage getRequest() {
        Event event = this.request;
        if (event != null && event instanceof RestCommentMessage) {
            return ((RestCommentMessage) event);
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "REST_COMMENT_MESSAGE_ERROR_DEFAULT_R";
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Without data, nothing is written before the flush.
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

}
