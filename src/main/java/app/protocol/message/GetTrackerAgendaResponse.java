/*
 * Response message whose "data" field holds an optional TrackerGroup. Reading relies on the
 * superclass for channel fields and then builds the group. Writing sends the common fields and the
 * group map only when one is set.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.TrackerGroup;
import app.event.ChannelEvent;

/**
 * Contained value of the "data" field is of type {@link TrackerGroup}.
 */
public class GetTrackerAgendaResponse extends ChannelEvent {

    private TrackerGroup data;


    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Any exception while constructing the TrackerGroup is discarded, so data stays null
            // and the response is still created.
            data = new TrackerGroup(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public GetTrackerAgendaResponse() {
        super(536871277, false);
    }

    public GetTrackerAgendaResponse(final MessageBuffer buffer) throws Exception {
        super(536871277, buffer, false);
        readData(buffer);
    }

    public TrackerGroup getData() {
        return this.data;
    }

    @Override
    public GetTrackerAgenda getRequest() {
        Event req = request;
        if (req == null) { return null; }
        // Gives back the request typed as GetTrackerAgenda, or null when none is stored or it has
        // another type.
        if (req instanceof GetTrackerAgenda) { return (GetTrackerAgenda)req; }
        return null;
    }

    public void setData(final TrackerGroup data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        final TrackerGroup data = this.data;
        // A null data produces output with no "data" key at all.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "GET_TRACKER_AGENDA_OK_DEFAULT_R";
    }
}
