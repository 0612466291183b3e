/*
 * Error response on a channel for an UpdateGpsTrackerProfileCommand, with an optional
 * StatusResponse under the data key. The buffer constructor reads the superclass fields and then
 * the status. writeTo writes the common fields, then the status map if any.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class UpdateGpsTrackerProfileErrorResponse extends ChannelEvent {

    // Fields
    private StatusResponse data;

    public UpdateGpsTrackerProfileErrorResponse() {
        super(536871287, false);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // If the status cannot be parsed, the exception is ignored and data remains null.
        try {
            this.data = new StatusResponse(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    // Getters
    public StatusResponse getData() {
        return this.data;
    }

    // Related requests
    @Override
    public UpdateGpsTrackerProfileCommand getRequest() {
        // A request of another type, or none at all, yields null.
        if (this.request != null && this.request instanceof UpdateGpsTrackerProfileCommand)
            return (UpdateGpsTrackerProfileCommand) this.request;
        return null;
    }

    // Setters
    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {

        writeCommonFields(buffer);
        // The data key is left out when there is no status.
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public UpdateGpsTrackerProfileErrorResponse(MessageBuffer buffer) throws Exception {
        super(536871287, buffer, false);
        readData(buffer);
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "UPDATE_GPS_TRACKER_PROFILE_ERROR_DEFAULT_R";
    }
}
