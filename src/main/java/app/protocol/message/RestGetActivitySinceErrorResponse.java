/*
 * Carries a StatusResponse as the error reply to a RestGetActivitySinceRequest. Both constructors
 * set the inherited enabled flag to true, and writeTo sends only the optional "data" map, without
 * the common fields most ChannelEvent responses write first.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class RestGetActivitySinceErrorResponse extends ChannelEvent {

    private StatusResponse data;

    public RestGetActivitySinceErrorResponse() {
        super(536871200, false);
        // Set in both constructors, so every instance has enabled true whichever way it was built.
        this.enabled = true;
    }

    /**
     * A parse failure is swallowed and leaves data null.
     */
    private void loadData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new StatusResponse(buffer, "data", false);
        } catch (Exception ignored) { }
    }

    public StatusResponse getData() {
        return data;
    }

    /**
     * Returns null unless the paired request is an RestGetActivitySinceRequest.
     */
    @Override
    public RestGetActivitySinceRequest getRequest() {
        return (request != null && request instanceof RestGetActivitySinceRequest) ? (RestGetActivitySinceRequest)request : null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        if (this.data != null) buffer.writeMap("data", this.data.toMap());

        return buffer.flush();
    }

    public RestGetActivitySinceErrorResponse(MessageBuffer buffer) throws Exception {
        super(536871200, buffer, false);
        // Set after super so that it holds regardless of what ChannelEvent assigns during
        // construction.
        this.enabled = true;
        loadData(buffer);
    }

    @Override
    public String getTypeName() {
        return "REST_GET_ACTIVITY_SINCE_ERROR_DEFAULT_R";
    }
}
