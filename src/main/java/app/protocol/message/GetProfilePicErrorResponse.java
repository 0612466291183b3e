/*
 * Error reply with a StatusResponse under "data", paired with a GetProfilePic request through
 * getRequest, which returns null for a missing request or one of another type. It differs from the
 * other error replies in the document in two ways: writeTo calls writeSessionFields, not
 * writeCommonFields, and both constructors pass true where the others pass false. The payload is
 * read after the superclass has been given the buffer.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.StatusResponse;

/**
 * GET_PROFILE_PIC_ERROR event.
 */
public class GetProfilePicErrorResponse extends ChannelEvent {
    private StatusResponse payload;

    private void readPayload(final MessageBuffer buffer) throws Exception {
        try {
            // A failed read of the status is swallowed and leaves the payload null.
            payload = new StatusResponse(buffer, "data", false);
        } catch (Exception e) {
            // Do nothing;
        }
    }

    public StatusResponse getPayload() {
        return payload;
    }

    @Override
    public GetProfilePic getRequest() {
        if (request != null && request instanceof GetProfilePic) {
            return (GetProfilePic) request;
        } else {
            return null;
        }
    }

    public void setPayload(StatusResponse payload) {
        this.payload = payload;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Session fields are written here in place of the common fields the other replies write.
        writeSessionFields(buffer);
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
    public GetProfilePicErrorResponse(MessageBuffer buffer) throws Exception {
        // The third argument is true here, unlike the false passed by the document's other
        // ChannelEvent replies.
        super(536871048, buffer, true);
        readPayload(buffer);
    }

    /**
     * Constructor. Creates new typed event.
     */
    public GetProfilePicErrorResponse() {
        super(536871048, true);
    }

    @Override
    public String getTypeName() {
        return "GET_PROFILE_PIC_ERROR_DEFAULT_R";
    }
}
