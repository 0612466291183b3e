/*
 * A notification carrying a type, an id, a timestamp, a persistence flag and an optional
 * LastUpdate payload, as a TypedEvent. readFields, used when building from a MessageBuffer, and
 * writeTo use the same keys, "type", "id", "timestamp", "persistent" and "data", so the two must
 * stay in step. Persistence is stored as the string "ON" or "OFF", and isPersistent and
 * setPersistent convert it to and from a boolean. writeTo calls no common-field writer and emits
 * only these entries.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.LastUpdate;
import app.event.TypedEvent;

public class PhoneLogUpdatedNotification extends TypedEvent
{
    //======================================================================
    // Construct
    public PhoneLogUpdatedNotification()
    {
        super(553648167);
    }

    //======================================================================
    // FIELDS
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Holds "ON" or "OFF" when set through setPersistent or the five-argument constructor; a value
     * read from a buffer is kept as read and may be null.
     */
    private String persistentFlag;
    
    //======================================================================
    // PAYLOAD FIELD
    private LastUpdate payload;
    
    //======================================================================
    // FIELD HELPER METHODS
    private void readFields(MessageBuffer buffer)
    {
        String field = null;
        
        field = buffer.readString("type", null);
        type = field;
        field = buffer.readString("id", null);
        notificationId = field;
        field = buffer.readString("timestamp", null);
        timestamp = field;
        field = buffer.readString("persistent", null);
        persistentFlag = field;
        // Payload parsing sits in its own try, so a failure leaves payload null without discarding
        // the four string fields already read.
        try
        {
            LastUpdate data = new LastUpdate(buffer, "data", false);
            payload = data;
        }
        catch(Exception e) {}
        
    }
    

    //======================================================================
    // FIELD ACCESSORS
    public LastUpdate getPayload()
    {
        return payload;
    }
    
    public String getNotificationId()
    {
        return notificationId;
    }
    
    public boolean isPersistent()
    {
        // Only the exact string "ON" is persistent, so "OFF", lowercase "on" or null all return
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
    
    public void setPayload(LastUpdate data)
    {
        this.payload = data;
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
        
        // Copying the field into a local means the null check and the toMap call act on the same
        // reference.
        LastUpdate data = payload;
        if (data != null)
        {
            buffer.writeMap("data", data.toMap());
        }
        
        return buffer.flush();
    }
    
    public PhoneLogUpdatedNotification(String type, String notificationId,
            String timestamp, boolean persistent, LastUpdate payload)
    {
        super(553648167);
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent)
        {
            persistentFlag = "ON";
        }
        else
        {
            persistentFlag = "OFF";
        }
        this.payload = payload;
    }
    
    public PhoneLogUpdatedNotification(MessageBuffer buffer)
            throws Exception
    {
        // The buffer goes to the two-argument superclass constructor before readFields reads this
        // class's entries.
        super(553648167, buffer);
        readFields(buffer);
    }

    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "PHONE_LOG_UPDATED_NOTIFICATION";
    }
}
