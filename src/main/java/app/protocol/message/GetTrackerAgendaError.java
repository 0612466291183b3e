/*
 * Error reply for a GetTrackerAgenda request, carrying a StatusResponse parsed from the "data"
 * key. The buffer constructor parses the payload after the superclass has consumed its fields.
 * writeTo writes the common fields, then the data map when it is not null, and returns the flush
 * result.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class GetTrackerAgendaError extends ChannelEvent {
    
    private StatusResponse data;

    public GetTrackerAgendaError() {
        super(536871278, false);
    }

    public GetTrackerAgendaError(MessageBuffer buffer) throws Exception {
        super(536871278, buffer, false);
        this.readData(buffer);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Exceptions from StatusResponse are caught and ignored, so data may be null even
            // after a successful construction.
            this.data = new StatusResponse(buffer, "data", false);
        } catch (Exception ignored) {
        }
    }
    
    public StatusResponse getData() {
        return this.data;
    }
    
    @Override
    public GetTrackerAgenda getRequest() {
        Event event = this.request;
        // The cast happens only after the instanceof test; a mismatched request type produces null
        // rather than an exception.
        if (event != null && event instanceof GetTrackerAgenda) {
            return ((GetTrackerAgenda) event);
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "GET_TRACKER_AGENDA_ERROR_DEFAULT_R";
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

}
