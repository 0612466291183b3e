/*
 * Carries a StatusResponse as the error reply to a RemoveTrackerFromGroupRequest; the buffer
 * constructor reads the ChannelEvent fields and then the "data" entry, and writeTo writes them
 * back in that order.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class RemoveTrackerFromGroupErrorResponse extends ChannelEvent {

    private StatusResponse data;

    public RemoveTrackerFromGroupErrorResponse() {
        super(536871284, false);
    }

    /**
     * Any exception from StatusResponse is caught and ignored, leaving data null so the rest of
     * the message is still usable.
     */
    private void loadData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new StatusResponse(buffer, "data", false);
        } catch (Exception ignored) { }
    }

    public StatusResponse getData() {
        return data;
    }

    @Override
    public RemoveTrackerFromGroupRequest getRequest() {
        return (request != null && request instanceof RemoveTrackerFromGroupRequest) ? (RemoveTrackerFromGroupRequest)request : null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);

        // Omitted entirely when data is null.
        if (this.data != null) buffer.writeMap("data", this.data.toMap());

        return buffer.flush();
    }

    /**
     * Uses the same type code as the no-argument constructor.
     */
    public RemoveTrackerFromGroupErrorResponse(MessageBuffer buffer) throws Exception {
        super(536871284, buffer, false);
        loadData(buffer);
    }

    @Override
    public String getTypeName() {
        return "REMOVE_TRACKER_FROM_GROUP_ERROR_DEFAULT_R";
    }
}
