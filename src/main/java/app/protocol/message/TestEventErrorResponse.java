/*
 * Error response that carries a StatusResponse under "data" and is linked to its TestEventRequest.
 * Built from a buffer, it passes the buffer to the superclass and then parses the payload. writeTo
 * emits the session fields, then the status map when present, then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class TestEventErrorResponse extends ChannelEvent {
    private StatusResponse data;

    public TestEventErrorResponse() {
        // Passes the same type number and the true flag as the buffer constructor.
        super(536910237, true);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // Any parse exception is discarded, leaving data null.
        try {
            this.data = new StatusResponse(buffer, "data", false);
        }
        catch (Exception ex) { }
    }

    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public TestEventRequest getRequest() {
        final Event res = this.request;

        // Null when no request is attached or it is of another type.
        if (res == null || !(res instanceof TestEventRequest)) {
            return null;
        }

        return (TestEventRequest)res;
    }

    public void setData(StatusResponse val) {
        this.data = val;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeSessionFields(buffer);

        final StatusResponse data = this.data;
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }

        return buffer.flush();
    }

    public TestEventErrorResponse(MessageBuffer buffer) throws Exception {
        super(536910237, buffer, true);

        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "TEST_EVENT_ERROR_DEFAULT_R";
    }
}
