package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.CallParticipantMessage;
import app.event.TypedEvent;

/**
 * <p>
 * Notification that a meet was hung up.
 * </p>
 */
public class MeetHangUpNotification extends TypedEvent
{
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Kept as the raw wire string rather than a boolean, so a value other than "ON" or "OFF" read
     * from a buffer is written back unchanged.
     */
    private String persistentFlag;
    private CallParticipantMessage payload;

    public MeetHangUpNotification()
    {
        super(553648157);
    }
    
    private void readFields(MessageBuffer buffer)
            {
        // Keys absent from the buffer leave the matching field null.
        type = buffer.readString("type", null);
        notificationId = buffer.readString("id", null);
        timestamp = buffer.readString("timestamp", null);
        persistentFlag = buffer.readString("persistent", null);
        // A missing or unreadable "data" entry leaves payload null instead of aborting the read.
        try { payload = new CallParticipantMessage(buffer, "data", false); } catch (Exception ex) {}
    }

    /**
     * Gets the payload of this event.
     * @return The payload.
     */
    public CallParticipantMessage getPayload()
    {
        return payload;
    }

    /**
     * Gets the notification identifier of this event.
     * @return The notification identifier.
     */
    public String getNotificationId()
    {
        return notificationId;
    }

    /**
     * Returns true if the persistent status is set to "ON," and false otherwise.
     * @return The persistent status.
     */
    public boolean isPersistent()
    {
        // Only the exact string "ON" counts; null, "OFF" and any other spelling such as "on" all
        // read as not persistent.
        if("ON".equals(persistentFlag)) return true;
        return false;
    }

    /**
     * Gets the timestamp of this event.
     * @return the timestamp.
     */
    public String getTimestamp()
    {
        return timestamp;
    }

    /**
     * Gets the type of this event.
     * @return The type.
     */
    public String getType()
    {
        return type;
    }

    /**
     * Sets the payload of this event.
     * @param data The payload to set.
     */
    public void setPayload(final CallParticipantMessage data)
    {
        this.payload = data;
    }

    /**
     * Sets the notification ID of this event.
     * @param notificationId The notification ID to set.
     */
    public void setNotificationId(final String notificationId)
    {
        this.notificationId = notificationId;
    }

    /**
     * Sets the persistence of this event.
     * @param persistent The persistence to set.
     */
    public void setPersistent(final boolean persistent)
    {
        // Stores one of the two strings isPersistent recognises.
        if(persistent) persistentFlag = "ON";
        else persistentFlag = "OFF";
    }

    /**
     * Sets the timestamp of this event.
     * @param timestamp The timestamp to set.
     */
    public void setTimestamp(final String timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * Sets the type of this event.
     * @param type The type to set.
     */
    public void setType(final String type)
    {
        this.type = type;
    }
    
    /**
     * @{@inheritDoc}
     */
    @Override
    public int writeTo(MessageBuffer buffer)
            throws Exception
    {
        // These keys must match the ones in readFields, or a written notification will not read
        // back with the same values.
        buffer.writeString("type", type);
        buffer.writeString("id", notificationId);
        buffer.writeString("timestamp", timestamp);
        buffer.writeString("persistent", persistentFlag);
        CallParticipantMessage payload = this.payload;
        // "data" is left out when payload is null.
        if(null != payload) buffer.writeMap("data", payload.toMap());
        return buffer.flush();
    }

    /**
     * Constructs this event using explicit field values.
     * @param type The type.
     * @param notificationId The notification ID.
     * @param timestamp The timestamp.
     * @param persistent The persistent state.
     * @param payload The payload.
     */
    public MeetHangUpNotification(final String type,
            final String notificationId,
            final String timestamp,
            final boolean persistent,
            final CallParticipantMessage payload)
    {
        super(553648157);
        
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // Same "ON"/"OFF" encoding as setPersistent.
        if(persistent) persistentFlag = "ON";
        else persistentFlag = "OFF";
        this.payload = payload;
    }
    
    /**
     * Constructs this event from a message buffer.
     * @param buffer The buffer.
     */
    public MeetHangUpNotification(MessageBuffer buffer)
            throws Exception
    {
        // Same event id as the other constructors; all three must agree.
        super(553648157, buffer);
        readFields(buffer);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "MEET_HANG_UP_NOTIFICATION";
    }
}
