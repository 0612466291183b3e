package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.TypedEvent;

/**
 * <p>
 * Agenda refresh notification.
 * </p>
 */
public class AgendaRefreshNotification extends TypedEvent
{
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Kept as the raw wire string, so a value other than "ON" or "OFF" read from a buffer is
     * written back unchanged.
     */
    private String persistentFlag;

    public AgendaRefreshNotification()
    {
        super(553648132);
    }
    
    private void readFields(MessageBuffer buffer)
            {
        // Keys absent from the buffer leave the matching field null; this notification has no
        // "data" payload.
        type = buffer.readString("type", null);
        notificationId = buffer.readString("id", null);
        timestamp = buffer.readString("timestamp", null);
        persistentFlag = buffer.readString("persistent", null);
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
        // Only the exact string "ON" counts; null, "OFF" and other spellings such as "on" all give
        // false.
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
        // These keys must match those in readFields, or a written notification will not read back
        // with the same values.
        buffer.writeString("type", type);
        buffer.writeString("id", notificationId);
        buffer.writeString("timestamp", timestamp);
        buffer.writeString("persistent", persistentFlag);
        return buffer.flush();
    }

    /**
     * Constructs this event using explicit field values.
     * @param type The type.
     * @param notificationId The notification ID.
     * @param timestamp The timestamp.
     * @param persistent The persistent state.
     */
    public AgendaRefreshNotification(final String type,
            final String notificationId,
            final String timestamp,
            final boolean persistent)
    {
        super(553648132);
        
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // Same "ON"/"OFF" encoding as setPersistent.
        if(persistent) persistentFlag = "ON";
        else persistentFlag = "OFF";
    }
    
    /**
     * Constructs this event from a message buffer.
     * @param buffer The buffer.
     */
    public AgendaRefreshNotification(MessageBuffer buffer)
            throws Exception
    {
        // Same event id as the other constructors; all three must agree.
        super(553648132, buffer);
        readFields(buffer);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "AGENDA_REFRESH_NOTIFICATION";
    }
}
