/*
 * A notification carrying a type, an id, a timestamp and a persistence flag, as a TypedEvent with
 * no payload. readFields, used by the buffer constructor, and writeTo share the keys "type", "id",
 * "timestamp" and "persistent". The flag is stored as the string "ON" or "OFF", with isPersistent
 * and setPersistent converting it to and from a boolean. writeTo writes only these four entries,
 * with no common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.TypedEvent;

public class UpdateUserSettingsNotification extends TypedEvent
{
    //======================================================================
    // Construct
    public UpdateUserSettingsNotification()
    {
        super(553648153);
    }

    //======================================================================
    // FIELDS
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Holds "ON" or "OFF" when set through setPersistent or the four-argument constructor; a value
     * read from a buffer is kept as read and may be null.
     */
    private String persistentFlag;
    
    //======================================================================
    // FIELD HELPER METHODS
    private void readFields(MessageBuffer buffer)
    {
        String field = null;
        
        // The id travels under the key "id", not "notificationId", and writeTo writes the same
        // key.
        field = buffer.readString("type", null);
        type = field;
        field = buffer.readString("id", null);
        notificationId = field;
        field = buffer.readString("timestamp", null);
        timestamp = field;
        field = buffer.readString("persistent", null);
        persistentFlag = field;
        
    }
    

    //======================================================================
    // FIELD ACCESSORS
    public String getNotificationId()
    {
        return notificationId;
    }
    
    public boolean isPersistent()
    {
        // Only an exact "ON" is treated as persistent, so "OFF", "on" and a null flag all give
        // false.
        if ("ON".equals(persistentFlag))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public String getTimestamp()
    {
        return timestamp;
    }
    
    public String getType()
    {
        return type;
    }
    
    public void setNotificationId(String notificationId)
    {
        this.notificationId = notificationId;
    }

    public void setPersistent(boolean persistent)
    {
        if (persistent)
        {
            persistentFlag = "ON";
        }
        else
        {
            persistentFlag = "OFF";
        }
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    
    //======================================================================
    // Implementation of TypedEvent
    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        buffer.writeString("type", type);
        buffer.writeString("id", notificationId);
        buffer.writeString("timestamp", timestamp);
        buffer.writeString("persistent", persistentFlag);
        
        return buffer.flush();
    }
    
    public UpdateUserSettingsNotification(String type, String notificationId,
            String timestamp, boolean persistent)
    {
        super(553648153);
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // The boolean is turned into "ON" or "OFF" here just as setPersistent does, so both paths
        // store the same strings.
        if (persistent)
        {
            persistentFlag = "ON";
        }
        else
        {
            persistentFlag = "OFF";
        }
    }
    
    public UpdateUserSettingsNotification(MessageBuffer buffer)
            throws Exception
    {
        // The buffer goes to the two-argument superclass constructor before readFields takes the
        // four strings from it.
        super(553648153, buffer);
        readFields(buffer);
    }

    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "UPDATE_USER_SETTINGS_NOTIFICATION";
    }
}
