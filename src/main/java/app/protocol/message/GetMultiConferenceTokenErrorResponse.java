/*
 * Represents an error reply that carries a StatusResponse under "data", paired with the
 * GetMultiConferenceToken request it answers. The buffer constructor hands the buffer to the
 * superclass and then reads the payload from it. writeTo writes the common fields, writes the
 * status only when one is set, and flushes. getRequest casts the inherited request to
 * GetMultiConferenceToken, or returns null if no request is set or it has another type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.StatusResponse;

/**
 * GET_MULTI_CONFERENCE_TOKEN_ERROR event.
 */
public class GetMultiConferenceTokenErrorResponse extends ChannelEvent {
    private StatusResponse payload;

    private void readPayload(final MessageBuffer buffer) throws Exception {
        try {
            // Errors while reading the status are swallowed, so the reply still builds and
            // getPayload then returns null.
            payload = new StatusResponse(buffer, "data", false);
        } catch (Exception e) {
            // Do nothing;
        }
    }

    public StatusResponse getPayload() {
        return payload;
    }

    @Override
    public GetMultiConferenceToken getRequest() {
        if (request != null && request instanceof GetMultiConferenceToken) {
            return (GetMultiConferenceToken) request;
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
    public GetMultiConferenceTokenErrorResponse(MessageBuffer buffer) throws Exception {
        super(536871155, buffer, false);
        readPayload(buffer);
    }

    /**
     * Constructor. Creates new typed event.
     */
    public GetMultiConferenceTokenErrorResponse() {
        super(536871155, false);
    }

    @Override
    public String getTypeName() {
        return "GET_MULTI_CONFERENCE_TOKEN_ERROR_DEFAULT_R";
    }
}
