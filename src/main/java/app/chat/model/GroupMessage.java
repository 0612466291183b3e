/*
 * Models a group notification with a type, an id, a timestamp, an ON/OFF persistence flag kept as
 * a string, and a nested GroupMessage2 payload under the key "data". The buffer constructors fill
 * it through readFields. writeFields and serialize push it back into a MessageBuffer, and toMap
 * builds a nested Map in which the payload is converted with its own toMap. The notification id
 * travels under the key "id" in both directions.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupMessage extends DataModel
{
    public GroupMessage() {}

    private String type;

    private String notificationId;

    private String timestamp;

    /**
     * Holds "ON" or "OFF" when set through this class, but after parsing it holds whatever string
     * the buffer gave, including null.
     */
    private String persistent;

    private GroupMessage2 data;

    public static final String GROUP_MESSAGE_TYPE = "GROUP_MESSAGE";

    public void setType(String type)
    {
        this.type = type;
    }

    public void setNotificationId(String notificationId)
    {
        this.notificationId = notificationId;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * Converts the boolean to the stored text; isPersistent reverses the mapping.
     */
    public void setPersistent(boolean persistent)
    {
        if(persistent)
        {
            this.persistent = "ON";
        }
        else
        {
            this.persistent = "OFF";
        }
    }

    public void setData(GroupMessage2 data)
    {
        this.data = data;
    }

    private void readFields(MessageBuffer buffer)
    {
        type = buffer.readString("type", null);

        notificationId = buffer.readString("id", null);

        timestamp = buffer.readString("timestamp", null);

        persistent = buffer.readString("persistent", null);

        // A failure building the payload is swallowed, so the plain fields still load and data
        // keeps its previous value, which is null on a freshly constructed object.
        try
        {
            data = new GroupMessage2(buffer, "data", false);
        }
        catch(Exception e)
        { /* Ignore */ }
    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
        {
            return true;
        }
        else if(object instanceof GroupMessage)
        {
            GroupMessage that = (GroupMessage) object;
            // Compares all five fields null-safely, the payload through its own equals, and these
            // match the fields hashed in hashCode.
            return (this.type == null ? that.type == null : this.type.equals(that.type)) &&
                    (this.notificationId == null ? that.notificationId == null : this.notificationId.equals(that.notificationId)) &&
                    (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp)) &&
                    (this.persistent == null ? that.persistent == null : this.persistent.equals(that.persistent)) &&
                    (this.data == null ? that.data == null : this.data.equals(that.data));
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> mapValue = new HashMap<String, Object>();

        if(type != null)
        {
            mapValue.put("type", type);
        }

        if(notificationId != null)
        {
            mapValue.put("id", notificationId);
        }

        if(timestamp != null)
        {
            mapValue.put("timestamp", timestamp);
        }

        if(persistent != null)
        {
            mapValue.put("persistent", persistent);
        }

        // The payload is stored as the map its toMap returns, not as the GroupMessage2 object.
        if(data != null)
        {
            mapValue.put("data", data.toMap());
        }

        return mapValue;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception
    {
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public GroupMessage parse(MessageBuffer buffer) throws Exception
    {
        return new GroupMessage(buffer);
    }

    public GroupMessage2 getData()
    {
        return this.data;
    }

    public String getNotificationId()
    {
        return this.notificationId;
    }

    @Override
    public String toString()
    {
        String stringValue = "";
        stringValue += "Type : " + type;
        stringValue += ", NotificationId : " + notificationId;
        stringValue += ", Timestamp : " + timestamp;
        stringValue += ", Persistent : " + persistent;
        stringValue += ", Data : " + data;
        stringValue += "\n";
        return stringValue;
    }

    public boolean isPersistent()
    {
        // Only the exact text "ON" counts. "OFF", null or any other parsed value, such as "on",
        // gives false.
        if("ON".equals(persistent))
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
        return this.timestamp;
    }

    public String getType()
    {
        return this.type;
    }

    /**
     * The four strings are written even when null, while the payload key is written only when data
     * is set; toMap, by contrast, leaves out every null field.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception
    {
        buffer.writeString("type", type);

        buffer.writeString("id", notificationId);

        buffer.writeString("timestamp", timestamp);

        buffer.writeString("persistent", persistent);

        if(data != null)
        {

            buffer.writeMap("data", data.toMap());
        }
    }

    public GroupMessage(MessageBuffer buffer) throws Exception
    {
        readFields(buffer);
    }

    /**
     * objectArray true loads the named member's text into a copy of the buffer, and false makes
     * that member the copy's current object. The fields are then read from the copy.
     */
    public GroupMessage(MessageBuffer buffer, String objectName, boolean objectArray) throws Exception
    {
        MessageBuffer bufferCopy = buffer.copy();

        if(objectArray)
        {
            bufferCopy.setContent(buffer.readText(objectName));
        }
        else
        {
            bufferCopy.setCurrent(buffer.readObject(objectName));
        }

        readFields(bufferCopy);
    }

    /**
     * The boolean is stored as "ON" or "OFF", the same mapping setPersistent uses, so isPersistent
     * returns the value passed here.
     */
    public GroupMessage(String type, String notificationId, String timestamp, boolean persistent, GroupMessage2 data)
    {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if(persistent)
        {
            this.persistent = "ON";
        }
        else
        {
            this.persistent = "OFF";
        }
        this.data = data;
    }
}
