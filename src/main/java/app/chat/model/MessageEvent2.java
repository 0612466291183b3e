/*
 * Bundles a message, under "message_profile", with three lists of UserStamp entries keyed "read",
 * "reception" and "send". readFields, used by the buffer constructors, parses the nested Message2
 * and each list. writeFields and serialize write them back into a MessageBuffer, and toMap builds
 * the same structure with each list turned into maps by toMapList. The lists are held by
 * reference, so the setters, the constructor and the getters share them with the caller.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessageEvent2 extends DataModel
{
    public MessageEvent2() {}

    private Message2 messageProfile;

    private List<UserStamp> read;

    private List<UserStamp> reception;

    private List<UserStamp> send;

    public void setMessageProfile(Message2 messageProfile)
    {
        this.messageProfile = messageProfile;
    }

    public void setRead(List<UserStamp> read)
    {
        this.read = read;
    }

    public void setReception(List<UserStamp> reception)
    {
        this.reception = reception;
    }

    public void setSend(List<UserStamp> send)
    {
        this.send = send;
    }

    /**
     * A failing Message2 build is swallowed and leaves messageProfile null on a new object, yet
     * the list reads below still run.
     */
    private void readFields(MessageBuffer buffer)
    {
        try
        {
            messageProfile = new Message2(buffer, "message_profile", false);
        }
        catch(Exception e)
        { /* Ignore */ }

        // A new UserStamp is created only to call the list reader, and the list it returns
        // replaces whatever read held.
        read = new UserStamp().readListMaybeSerialized(buffer, "read", false);

        reception = new UserStamp().readListMaybeSerialized(buffer, "reception", false);

        send = new UserStamp().readListMaybeSerialized(buffer, "send", false);
    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
        {
            return true;
        }
        else if(object instanceof MessageEvent2)
        {
            MessageEvent2 that = (MessageEvent2) object;
            // The lists compare with List.equals, so two events are equal only when each list
            // holds equal stamps in the same order.
            return (this.messageProfile == null ? that.messageProfile == null : this.messageProfile.equals(that.messageProfile)) &&
                    (this.read == null ? that.read == null : this.read.equals(that.read)) &&
                    (this.reception == null ? that.reception == null : this.reception.equals(that.reception)) &&
                    (this.send == null ? that.send == null : this.send.equals(that.send));
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(messageProfile, read, reception, send);
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> mapValue = new HashMap<String, Object>();

        if(messageProfile != null)
        {
            mapValue.put("message_profile", messageProfile.toMap());
        }

        // Absent lists are left out of the map; present ones, empty included, go through
        // toMapList.
        if(read != null)
        {
            mapValue.put("read", toMapList(read));
        }

        if(reception != null)
        {
            mapValue.put("reception", toMapList(reception));
        }

        if(send != null)
        {
            mapValue.put("send", toMapList(send));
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
    public MessageEvent2 parse(MessageBuffer buffer) throws Exception
    {
        return new MessageEvent2(buffer);
    }

    public Message2 getMessageProfile()
    {
        return this.messageProfile;
    }

    public List<UserStamp> getRead()
    {
        return this.read;
    }

    @Override
    public String toString()
    {
        String stringValue = "";
        stringValue += "Message : " + messageProfile;
        stringValue += ", Read : " + read;
        stringValue += ", Reception : " + reception;
        stringValue += ", Send : " + send;
        stringValue += "\n";
        return stringValue;
    }

    public List<UserStamp> getReception()
    {
        return this.reception;
    }

    public List<UserStamp> getSend()
    {
        return this.send;
    }

    public void writeFields(final MessageBuffer buffer) throws Exception
    {
        if(messageProfile != null)
        {

            buffer.writeMap("message_profile", messageProfile.toMap());
        }
        // Unlike the message profile, the three lists have no null check here and are always
        // passed to toMapList and writeCollection.
        buffer.writeCollection("read", toMapList(read));

        buffer.writeCollection("reception", toMapList(reception));

        buffer.writeCollection("send", toMapList(send));

    }

    public MessageEvent2(MessageBuffer buffer) throws Exception
    {
        readFields(buffer);
    }

    /**
     * objectArray selects how the named member is loaded into the buffer copy: as its text,
     * becoming new content, when true, or as the copy's current object when false.
     */
    public MessageEvent2(MessageBuffer buffer, String objectName, boolean objectArray) throws Exception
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
     * Stores the given lists themselves, so later changes the caller makes to them show up in this
     * event.
     */
    public MessageEvent2(Message2 messageProfile, List<UserStamp> read, List<UserStamp> reception, List<UserStamp> send)
    {
        this.messageProfile = messageProfile;
        this.read = read;
        this.reception = reception;
        this.send = send;
    }
}
