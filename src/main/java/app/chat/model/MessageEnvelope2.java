/*
 * Bundles a Message2 with recipient and sender UserProfile objects, each nested under its own key
 * in a MessageBuffer. read() builds each part with its class's keyed buffer constructor. Output
 * writes each part as its toMap() map, so this class only arranges the nesting. Any of the three
 * may be null: null parts are skipped on output and compare as equal to null.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageEnvelope2 extends DataModel
{
    /*
     * message
     * recipient
     * sender
     * */
    private Message2 message;
    private UserProfile recipient;
    private UserProfile sender;

    public MessageEnvelope2()
    {

    }

    /**
     * Each nested object has its own try. A failure building one part, for example the recipient,
     * is dropped and does not stop the sender from being read. The failed field keeps its earlier
     * value.
     */
    private void read(MessageBuffer buffer)
    {
        try
        {
            message = new Message2(buffer, "message", false);
        }
        catch (Exception e)
        {
        }
        try
        {
            recipient = new UserProfile(buffer, "recipient", false);
        }
        catch (Exception e)
        {
        }
        try
        {
            sender = new UserProfile(buffer, "sender", false);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }

        if (object instanceof MessageEnvelope2)
        {
            MessageEnvelope2 o = (MessageEnvelope2)object;

            // The nested comparison relies on the equals() of Message2 and UserProfile.
            return (message == null ? (o.message == null) : message.equals(o.message))
                && (recipient == null ? (o.recipient == null) : recipient.equals(o.recipient))
                && (sender == null ? (o.sender == null) : sender.equals(o.sender));
        }

        return false;
    }
    @Override
    public int hashCode()
    {
        return Objects.hash(message, recipient, sender);
    }
    /**
     * Gives an empty map for a default-constructed envelope, because every entry depends on a
     * non-null field.
     */
    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> map = new HashMap<String, Object>();

        if (message != null)
        {
            map.put("message", message.toMap());
        }
        if (recipient != null)
        {
            map.put("recipient", recipient.toMap());
        }
        if (sender != null)
        {
            map.put("sender", sender.toMap());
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
    public MessageEnvelope2 parse(MessageBuffer buffer) throws Exception
    {
        return new MessageEnvelope2(buffer);
    }

    public Message2 getMessage()
    {
        return message;
    }
    public UserProfile getRecipient()
    {
        return recipient;
    }
    @Override
    public String toString()
    {
        String ret = "";

        ret += "Message : " + message;
        ret += ", Recipient : " + recipient;
        ret += ", Sender : " + sender;

        ret += "\n";

        return ret;
    }
    public UserProfile getSender()
    {
        return sender;
    }
    /**
     * Null parts are left out entirely, matching toMap(). An envelope without a sender produces no
     * sender key at all.
     */
    public void writeTo(MessageBuffer buffer) throws Exception
    {
        if (message != null)
        {
            buffer.writeMap("message", message.toMap());
        }
        if (recipient != null)
        {
            buffer.writeMap("recipient", recipient.toMap());
        }
        if (sender != null)
        {
            buffer.writeMap("sender", sender.toMap());
        }
    }
    public void setMessage(Message2 message)
    {
        this.message = message;
    }
    public void setRecipient(UserProfile recipient)
    {
        this.recipient = recipient;
    }
    public void setSender(UserProfile sender)
    {
        this.sender = sender;
    }

    public MessageEnvelope2(MessageBuffer buffer) throws Exception
    {
        read(buffer);
    }
    /**
     * Reads the nested entry under key, as text when serialize is true and otherwise as the
     * current object. read() then looks up message, recipient and sender inside it.
     */
    public MessageEnvelope2(MessageBuffer buffer, String key, boolean serialize) throws Exception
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
    public MessageEnvelope2(Message2 message, UserProfile recipient, UserProfile sender)
    {
        this.message = message;
        this.recipient = recipient;
        this.sender = sender;
    }
}
