/*
 * Models a notification whose TYPE constant is MEET_HANG_UP. It holds an id, a timestamp, an
 * ON/OFF persistence flag and a nested CallParticipantMessage payload under data. read() fills the
 * fields from a MessageBuffer, and writeTo(), toMap() and serialize() write them back under the
 * same keys, with notificationId kept under the key id. The persistence flag is stored as a
 * string: the setter and the full constructor turn a boolean into ON or OFF, and isPersistent()
 * turns it back.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetHangUpNfi extends DataModel
{
    public static final String TYPE = "MEET_HANG_UP";
    /*
     * type
     * notificationId
     * timestamp
     * persistent
     * data
     * */
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Holds whatever string the buffer supplied, so after read() it may be null or any text, not
     * only ON or OFF.
     */
    private String persistent;
    private CallParticipantMessage data;

    public MeetHangUpNfi()
    {

    }

    /**
     * The notification id comes from the key id, not notificationId. If building the nested
     * CallParticipantMessage from data throws, the exception is dropped and data keeps its earlier
     * value.
     */
    private void read(MessageBuffer buffer)
    {
        type = buffer.readString("type", null);
        notificationId = buffer.readString("id", null);
        timestamp = buffer.readString("timestamp", null);
        persistent = buffer.readString("persistent", null);
        try
        {
            data = new CallParticipantMessage(buffer, "data", false);
        }
        catch (Exception e)
        {
        }
    }
    public void setNotificationId(String notificationId)
    {
        this.notificationId = notificationId;
    }
    /**
     * true becomes ON and false becomes OFF. This setter cannot put the field back to null.
     */
    public void setPersistent(boolean persistent)
    {
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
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
    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }

        if (object instanceof MeetHangUpNfi)
        {
            MeetHangUpNfi o = (MeetHangUpNfi)object;

            // persistent is compared as a string. An object read with persistent "on" is therefore
            // not equal to one set through setPersistent(true), even though both may be treated
            // differently by isPersistent().
            return (type == null ? (o.type == null) : type.equals(o.type))
                && (notificationId == null ? (o.notificationId == null) : notificationId.equals(o.notificationId))
                && (timestamp == null ? (o.timestamp == null) : timestamp.equals(o.timestamp))
                && (persistent == null ? (o.persistent == null) : persistent.equals(o.persistent))
                && (data == null ? (o.data == null) : data.equals(o.data));
        }

        return false;
    }
    @Override
    public int hashCode()
    {
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }
    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> map = new HashMap<String, Object>();

        if (type != null)
        {
            map.put("type", type);
        }
        if (notificationId != null)
        {
            map.put("id", notificationId);
        }
        if (timestamp != null)
        {
            map.put("timestamp", timestamp);
        }
        if (persistent != null)
        {
            map.put("persistent", persistent);
        }
        if (data != null)
        {
            map.put("data", data.toMap());
        }

        return map;
    }
    @Override
    public String serialize(MessageBuffer buffer) throws Exception
    {
        writeTo(buffer);

        return buffer.toString();
    }
    @Override
    public MeetHangUpNfi parse(MessageBuffer buffer) throws Exception
    {
        return new MeetHangUpNfi(buffer);
    }

    public CallParticipantMessage getData()
    {
        return data;
    }
    public String getNotificationId()
    {
        return notificationId;
    }
    @Override
    public String toString()
    {
        String ret = "";

        ret += "Type : " + type;
        ret += ", NotificationId : " + notificationId;
        ret += ", Timestamp : " + timestamp;
        ret += ", Persistent : " + persistent;
        ret += ", Data : " + data;

        ret += "\n";

        return ret;
    }
    /**
     * Returns true only for the exact text ON. A value of on, OFF, any other text or null gives
     * false, so a buffer carrying persistent "on" reads back as not persistent.
     */
    public boolean isPersistent()
    {
        return "ON".equals(persistent);
    }
    public String getTimestamp()
    {
        return timestamp;
    }
    public String getType()
    {
        return type;
    }
    /**
     * The four strings are written even when null. data is written as its toMap() map and only
     * when present.
     */
    public void writeTo(MessageBuffer buffer) throws Exception
    {
        buffer.writeString("type", type);
        buffer.writeString("id", notificationId);
        buffer.writeString("timestamp", timestamp);
        buffer.writeString("persistent", persistent);
        if (data != null)
        {
            buffer.writeMap("data", data.toMap());
        }
    }
    public void setData(CallParticipantMessage data)
    {
        this.data = data;
    }

    public MeetHangUpNfi(MessageBuffer buffer) throws Exception
    {
        read(buffer);
    }
    /**
     * Reads the nested entry under key, as text when serialize is true and otherwise as the
     * current object. read() then finds type, id, timestamp, persistent and data inside it.
     */
    public MeetHangUpNfi(MessageBuffer buffer, String key, boolean serialize) throws Exception
    {
        MessageBuffer subBuffer = buffer.copy();

        if (serialize)
        {
            subBuffer.setContent(buffer.readText(key));
        }
        else
        {
            subBuffer.setCurrent(buffer.readObject(key));
        }

        read(subBuffer);
    }
    /**
     * Uses the same boolean-to-ON/OFF rule as setPersistent, so an object built here never has a
     * null persistent value.
     */
    public MeetHangUpNfi(String type, String notificationId, String timestamp, boolean persistent, CallParticipantMessage data)
    {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
        this.data = data;
    }
}
