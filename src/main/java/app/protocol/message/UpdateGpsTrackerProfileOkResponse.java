package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.TrackerProfileEvent;
import app.event.ChannelEvent;

/**
 * <p>
 * Successful response to an update-GPS-tracker-profile request, carrying the profile under "data".
 * </p>
 */
public class UpdateGpsTrackerProfileOkResponse extends ChannelEvent
{
    private TrackerProfileEvent payload;
    
    public UpdateGpsTrackerProfileOkResponse()
    {
        // Uses the same event id and flag as the buffer constructor; keep the two in step.
        super(536871286, false);
    }
    
    private void readPayload(MessageBuffer buffer)
            throws Exception
    {
        // A missing or unreadable "data" entry leaves payload null rather than failing
        // construction.
        try { payload = new TrackerProfileEvent(buffer, "data", false); } catch (Exception ex) {}
    }

    /**
     * Gets the payload of this event.
     * @return The payload.
     */
    public TrackerProfileEvent getPayload()
    {
        return payload;
    }

    /**
     * Gets the initiating request for this event.
     * @return The request.
     */
    @Override
    public UpdateGpsTrackerProfileCommand getRequest()
    {
        Event request = this.request;
        // Null when no request is attached or it is not an UpdateGpsTrackerProfileCommand.
        if(null != request && request instanceof UpdateGpsTrackerProfileCommand) return (UpdateGpsTrackerProfileCommand)request;
        return null;
    }

    /**
     * Sets the payload of this event.
     * @param data The payload to set.
     */
    public void setPayload(final TrackerProfileEvent data)
    {
        this.payload = data;
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public int writeTo(MessageBuffer buffer)
            throws Exception
    {
        // Common fields are written before the optional payload.
        writeCommonFields(buffer);
        TrackerProfileEvent payload = this.payload;
        // "data" is left out when payload is null, so a parsed event without it round-trips
        // without it.
        if(null != payload) buffer.writeMap("data", payload.toMap());
        return buffer.flush();
    }
    
    /**
     * Constructs this event from a message buffer.
     * @param buffer The buffer.
     */
    public UpdateGpsTrackerProfileOkResponse(MessageBuffer buffer)
            throws Exception
    {
        super(536871286, buffer, false);
        readPayload(buffer);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "UPDATE_GPS_TRACKER_PROFILE_OK_DEFAULT_R";
    }
}
