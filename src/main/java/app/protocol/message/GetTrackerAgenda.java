/*
 * PhpEvent request naming one tracker. The tracker is carried under the gps_tracker key, written
 * after the common fields and read back from that same key. It can be built empty, from a tracker
 * value, or from a buffer.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetTrackerAgenda extends PhpEvent {

    // Fields
    private String tracker;

    public GetTrackerAgenda() {
        super(536871276, false);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        // A missing key leaves the tracker null.
        this.tracker = buffer.readString("gps_tracker", null);
    }

    // Getters
    public String getTracker() {
        return this.tracker;
    }

    // Setters
    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        buffer.writeString("gps_tracker", this.tracker);
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public GetTrackerAgenda(MessageBuffer buffer) throws Exception {
        super(536871276, buffer, false);
        readFields(buffer);
    }

    /**
     * This constructor initializes all required fields immediately after
     * construction.
     */
    public GetTrackerAgenda(String tracker) {
        super(536871276, false);
        // Nothing is read here; the tracker is stored as given and written unchanged by writeTo.
        this.tracker = tracker;
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "GET_TRACKER_AGENDA";
    }
}
