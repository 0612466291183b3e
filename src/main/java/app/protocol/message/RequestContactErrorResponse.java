/*
 * Holds the StatusResponse payload of an error reply to a contact request and links it to the
 * ContactRequest that caused it. Decoding reads the payload from "data". writeTo emits the shared
 * fields, then the payload map when present.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class RequestContactErrorResponse extends ChannelEvent {
    private StatusResponse data;

    public RequestContactErrorResponse() {
        super(0x2000002B, false);
    }

    /**
     * Swallowing the exception keeps construction from failing when the status payload is absent
     * or malformed; data then stays null.
     */
    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new StatusResponse(buffer, "data", false);
        }
        catch (Exception ignored) {}

    }

    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public ContactRequest getRequest() {
        Event event = this.request;
        // Gives null for a missing request or one of another type, so callers never get a
        // ClassCastException from this method.
        return ((event == null) || !(event instanceof ContactRequest)) ? null : (ContactRequest) event;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    public RequestContactErrorResponse(MessageBuffer buffer) throws Exception {
        super(0x2000002B, buffer, false);
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "REQUEST_CONTACT_ERROR_DEFAULT_R";
    }
}
