/*
 * Error response that carries a StatusResponse under "data" and is linked to its RemoveLaceMarker
 * request. The buffer constructor hands the buffer to the superclass, then readData parses the
 * status. writeTo writes the common fields, then the status map when set, then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class RemoveLaceMarkerErrorResponse extends ChannelEvent {
    private StatusResponse data;

    public RemoveLaceMarkerErrorResponse() {
        super(536871275, false);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // Exceptions from building the StatusResponse are swallowed, so data may be null after
        // construction.
        try {
            this.data = new StatusResponse(buffer, "data", false);
        }
        catch (Exception ex) { }
    }

    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public RemoveLaceMarker getRequest() {
        final Event res = this.request;

        // Null for a missing request or one that is not a RemoveLaceMarker.
        if (res == null || !(res instanceof RemoveLaceMarker)) {
            return null;
        }

        return (RemoveLaceMarker)res;
    }

    public void setData(StatusResponse val) {
        this.data = val;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);

        final StatusResponse data = this.data;
        // A null status means no "data" key is written.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }

        return buffer.flush();
    }

    public RemoveLaceMarkerErrorResponse(MessageBuffer buffer) throws Exception {
        super(536871275, buffer, false);

        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "REMOVE_LACE_MARKER_ERROR_DEFAULT_R";
    }
}
