/*
 * Error reply to a request that lists banned group members. It carries a StatusResponse under
 * "data", parsed from a buffer or set directly. writeTo emits the common channel fields and then
 * the status map if present. getRequest narrows to ListGroupBannedRequest or returns null.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class ListGroupBannedError extends ChannelEvent {
    private StatusResponse data;

    /**
     * Exceptions during parsing are caught and ignored, leaving data null when the payload cannot
     * be built.
     */
    private void readData(MessageBuffer b) throws Exception {
        try {
            data = new StatusResponse(b, "data", false);
        } catch (Exception torpedo) {
        }
    }

    public StatusResponse getData() {
        return data;
    }

    public ListGroupBannedError() {
        super(536870991, false);
    }

    @Override
    public ListGroupBannedRequest getRequest() {
        return (request != null && request instanceof ListGroupBannedRequest) ? (ListGroupBannedRequest) request : null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        writeCommonFields(b);
        // With data null, nothing beyond the common fields is written.
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public ListGroupBannedError(MessageBuffer b) throws Exception {
        super(536870991, b, false);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "LIST_GROUP_BANNED_ERROR_DEFAULT_R";
    }
}
