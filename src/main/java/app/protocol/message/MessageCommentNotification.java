package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.MessageContext;
import app.event.TypedEvent;

/**
 * Notification about a comment on a message.
 *
 * <p>Original binary type name: MESSAGE_COMMENT_NOTIFICATION</p>
 */
public class MessageCommentNotification extends TypedEvent
{
    private String type;
    private String notificationId;
    private String timestamp;
    private String persistentFlag;
    /**
     * Null when the "data" map is absent or fails to parse; writeTo then skips the key.
     */
    private MessageContext data;
    
    /**
     * Wire keys differ from field names: "id" holds notificationId and "persistent" holds
     * persistentFlag. A failure parsing "data" is ignored so the four strings still load.
     */
    private void readFields(MessageBuffer buffer)
    {
        type = buffer.readString("type", null);
        notificationId = buffer.readString("id", null);
        timestamp = buffer.readString("timestamp", null);
        persistentFlag = buffer.readString("persistent", null);
        
        try
        {
            data = new MessageContext(buffer, "data", false);
        }
        catch (Exception e)
        {
            //Ignored
        }
        
    }
    
    public MessageCommentNotification()
    {
        // Keep this type code matching the one in the other two constructors.
        super(0x21000003);
    }

    /**
     * Get data as MessageContext
     * @return MessageContext
     */
    public MessageContext getData()
    {
        return data;
    }
    
    /**
     * Get notificationId as String
     * @return String
     */
    public String getNotificationId()
    {
        return notificationId;
    }
    
    /**
     * Indicates if persistent or not
     * @return boolean
     */
    public boolean isPersistent()
    {
        // True only for the exact string "ON"; null, "OFF" or any other spelling count as not
        // persistent.
        if ("ON".equals(persistentFlag))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Get timestamp as String
     * @return String
     */
    public String getTimestamp()
    {
        return timestamp;
    }
    
    /**
     * Get type as String
     * @return String
     */
    public String getType()
    {
        return type;
    }
    
    /**
     * Set data as MessageContext
     * @param data
     */
    public void setData(MessageContext data)
    {
        this.data = data;
    }
    
    /**
     * Set notificationId as String
     * @param notificationId
     */
    public void setNotificationId(String notificationId)
    {
        this.notificationId = notificationId;
    }
    
    /**
     * Set Persistent flag
     * @param persistent
     */
    public void setPersistent(boolean persistent)
    {
        // Stores the flag as "ON" or "OFF" text, the form isPersistent reads and writeTo sends.
        if (persistent)
        {
            persistentFlag = "ON";
        }
        else 
        {
            persistentFlag = "OFF";
        }
    }
    
    /**
     * Set timestamp as String
     * @param timestamp
     */
    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }
    
    /**
     * Set type as String
     * @param type
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Writes no common fields, only these keys; persistentFlag is null unless it was set, read, or
     * given to the five-argument constructor.
     */
    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        buffer.writeString("type", type);
        buffer.writeString("id", notificationId);
        buffer.writeString("timestamp", timestamp);
        buffer.writeString("persistent", persistentFlag);
        
        if (data != null)
        {
            buffer.writeMap("data", data.toMap());
        }
        
        return buffer.flush();
    }
    
    /**
     * Converts the boolean to "ON" or "OFF" the same way setPersistent does, so an instance built
     * here always has a flag.
     */
    public MessageCommentNotification(String type, String notificationId, String timestamp, boolean persistent, MessageContext data)
    {
        super(0x21000003);
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        
        if (persistent)
        {
            this.persistentFlag = "ON";
        }
        else
        {
            this.persistentFlag = "OFF";
        }
        
        this.data = data;
    }

    public MessageCommentNotification(MessageBuffer buffer) throws Exception
    {
        super(0x21000003, buffer);
        readFields(buffer);
    }

    @Override
    public String getTypeName()
    {
        return "MESSAGE_COMMENT_NOTIFICATION";
    }
}
