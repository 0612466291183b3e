/*
 * Holds two long time values, message_time and action_time, and moves them between a
 * MessageBuffer, a map and Java fields. The buffer constructors and parse() fill the fields
 * through read(), while writeTo(), serialize() and toMap() write them back under the same two
 * keys. Equality and hashing use both values.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ActionTimes extends DataModel
{
    /*
     * message_time
     * action_time
     * */
    private long messageTime;
    private long actionTime;

    public ActionTimes()
    {

    }

    /**
     * Passes 0L as the second argument to readLongOr for each key. writeTo() and toMap() use the
     * same two key names, so values written by one side are found by the other.
     */
    private void read(MessageBuffer buffer)
    {
        messageTime = buffer.readLongOr("message_time", 0L);
        actionTime = buffer.readLongOr("action_time", 0L);
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }

        if (object instanceof ActionTimes)
        {
            ActionTimes o = (ActionTimes)object;

            return messageTime == o.messageTime
                && actionTime == o.actionTime;
        }

        return false;
    }
    @Override
    public int hashCode()
    {
        return Objects.hash(messageTime, actionTime);
    }
    /**
     * Both entries are always added, because primitive longs cannot be null, unlike the object
     * fields in the other models.
     */
    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("message_time", messageTime);
        map.put("action_time", actionTime);

        return map;
    }
    /**
     * writeTo() must run before toString() so that the returned text contains both fields.
     */
    @Override
    public String serialize(MessageBuffer buffer) throws Exception
    {
        writeTo(buffer);

        return buffer.toString();
    }
    /**
     * Ignores this instance's state and builds a new object from the buffer.
     */
    @Override
    public ActionTimes parse(MessageBuffer buffer) throws Exception
    {
        return new ActionTimes(buffer);
    }

    public long getActionTime()
    {
        return actionTime;
    }
    public long getMessageTime()
    {
        return messageTime;
    }
    @Override
    public String toString()
    {
        String ret = "";

        ret += "MessageDate : " + messageTime;
        ret += ", ActionDate : " + actionTime;

        ret += "\n";

        return ret;
    }
    public void writeTo(MessageBuffer buffer) throws Exception
    {
        buffer.writeLong("message_time", messageTime);
        buffer.writeLong("action_time", actionTime);
    }
    public void setActionTime(long actionDate)
    {
        this.actionTime = actionDate;
    }
    public void setMessageTime(long messageDate)
    {
        this.messageTime = messageDate;
    }

    public ActionTimes(MessageBuffer buffer) throws Exception
    {
        read(buffer);
    }
    /**
     * When serialize is true, the entry under key is read as text and set as the sub-buffer's
     * content. Otherwise the object under key becomes its current position. In both cases read()
     * then looks up message_time and action_time inside that nested entry.
     */
    public ActionTimes(MessageBuffer buffer, String key, boolean serialize) throws Exception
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
    public ActionTimes(long messageDate, long actionDate)
    {
        this.messageTime = messageDate;
        this.actionTime = actionDate;
    }
}
