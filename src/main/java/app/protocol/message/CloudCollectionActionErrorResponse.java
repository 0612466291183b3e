/*
 * Carries a StatusResponse payload as the error reply to a CloudCollectionAction; both
 * constructors pass the same type code to ChannelEvent, and the buffer constructor then parses the
 * "data" entry.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class CloudCollectionActionErrorResponse extends ChannelEvent {

    private StatusResponse data;

    public CloudCollectionActionErrorResponse() {
        super(536871182, false);
    }

    /**
     * Parsing errors are swallowed, leaving data null.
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
     * Returns null when no request is attached or the attached one is not a CloudCollectionAction.
     */
    @Override
    public CloudCollectionAction getRequest() {
        return (request != null && request instanceof CloudCollectionAction) ? (CloudCollectionAction)request : null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);

        // A null payload is omitted rather than written as an empty map.
        if (this.data != null) buffer.writeMap("data", this.data.toMap());

        return buffer.flush();
    }

    public CloudCollectionActionErrorResponse(MessageBuffer buffer) throws Exception {
        super(536871182, buffer, false);
        loadData(buffer);
    }

    @Override
    public String getTypeName() {
        return "CLOUD_COLLECTION_ACTION_ERROR_DEFAULT_R";
    }
}
