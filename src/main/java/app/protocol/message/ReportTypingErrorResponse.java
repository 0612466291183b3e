/*
 * Error reply answering a ReportTypingRequest, with a StatusResponse under "data". The superclass
 * takes the buffer first and readPayload runs after it. writeTo sends the common fields, then the
 * status if present, then flushes. getRequest returns the inherited request cast to
 * ReportTypingRequest, or null when it is absent or of another type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.StatusResponse;

/**
 * REPORT_TYPING_ERROR event.
 */
public class ReportTypingErrorResponse extends ChannelEvent {
    private StatusResponse payload;

    private void readPayload(final MessageBuffer buffer) throws Exception {
        try {
            // An exception is swallowed here, so a malformed status leaves the payload null
            // instead of failing the constructor.
            payload = new StatusResponse(buffer, "data", false);
        } catch (Exception e) {
            // Do nothing;
        }
    }

    public StatusResponse getPayload() {
        return payload;
    }

    @Override
    public ReportTypingRequest getRequest() {
        if (request != null && request instanceof ReportTypingRequest) {
            return (ReportTypingRequest) request;
        } else {
            return null;
        }
    }

    public void setPayload(StatusResponse payload) {
        this.payload = payload;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Write common fields
        writeCommonFields(buffer);
        if (payload != null) {
            buffer.writeMap("data", payload.toMap());
        }
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new typed event from supplied message buffer.
     *
     * @param buffer Message buffer
     * @throws Exception
     */
    public ReportTypingErrorResponse(MessageBuffer buffer) throws Exception {
        super(536871071, buffer, false);
        readPayload(buffer);
    }

    /**
     * Constructor. Creates new typed event.
     */
    public ReportTypingErrorResponse() {
        super(536871071, false);
    }

    @Override
    public String getTypeName() {
        return "REPORT_TYPING_ERROR_DEFAULT_R";
    }
}
