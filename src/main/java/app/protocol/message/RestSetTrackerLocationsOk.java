/*
 * Success reply for a tracker-locations request, carrying an optional ResultSummary under "data".
 * Both constructors set enabled to true. Decoding runs the superclass constructor and then
 * readData. writeTo writes only the data map when present, without calling writeCommonFields, and
 * flushes. getRequest narrows the stored request to SetTrackerLocationsRequest, or gives null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.ResultSummary;
import app.event.ChannelEvent;

public class RestSetTrackerLocationsOk extends ChannelEvent {

    private ResultSummary data;

    public RestSetTrackerLocationsOk() {
        super(536871295, false);
        enabled = true;
    }

    /**
     * The exception is swallowed, so a missing or broken summary leaves getData returning null.
     */
    private void readData(final MessageBuffer messagePayload) throws Exception {
        try { data = new ResultSummary(messagePayload, "data", false); } catch (Exception e) { /* missing or malformed data is left null */ }
    }

    public ResultSummary getData() {
        return data;
    }

    @Override
    public SetTrackerLocationsRequest getRequest() {
        final Event event = this.request;
        if (event == null) {
            return null;
        }
        if (event instanceof SetTrackerLocationsRequest) {
            return (SetTrackerLocationsRequest) event;
        }
        return null;
    }

    public void setData(ResultSummary data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        // With data null only flush runs, so nothing is written here before it.
        if (data != null) {
            messagePayload.writeMap("data", data.toMap());
        }
        return messagePayload.flush();
    }

    public RestSetTrackerLocationsOk(MessageBuffer messagePayload) throws Exception {
        super(536871295, messagePayload, false);
        enabled = true;
        readData(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "REST_SET_TRACKER_LOCATIONS_OK_DEFAULT_R";
    }
}
