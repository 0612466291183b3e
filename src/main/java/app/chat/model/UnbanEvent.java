/*
 * Records an unban: an event id, type and timestamp as strings, the acting and the affected user
 * as UserProfile objects, and a GroupInfo4 for the group. These travel as "id", "type",
 * "timestamp", "active_subject", "pasive_subject" and "context". readFields, called from the
 * buffer constructors, reads them, and writeFields, wrapped by serialize, and toMap write them
 * back under the same keys. Each nested object is read and written on its own, so any one can be
 * absent without affecting the rest.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UnbanEvent extends DataModel
{
    public UnbanEvent() {}

    private String id;

    private String type;

    private String timestamp;

    /**
     * Filled from the "active_subject" member and written back under that key.
     */
    private UserProfile unbanner;

    /**
     * Filled from the "pasive_subject" member, spelled as the key appears in the buffer.
     */
    private UserProfile unbanned;

    /**
     * Read from and written to the "context" member.
     */
    private GroupInfo4 group;

    public static final String UNBAN_TYPE = "UNBAN";

    public void setId(String id)
    {
        this.id = id;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setUnbanner(UserProfile unbanner)
    {
        this.unbanner = unbanner;
    }

    public void setUnbanned(UserProfile unbanned)
    {
        this.unbanned = unbanned;
    }

    public void setGroup(GroupInfo4 group)
    {
        this.group = group;
    }

    private void readFields(MessageBuffer buffer)
    {
        id = buffer.readString("id", null);

        type = buffer.readString("type", null);

        timestamp = buffer.readString("timestamp", null);

        // Each nested read has its own try block, so a failure in unbanner does not stop unbanned
        // or group from loading; a failed one stays null on a new event.
        try
        {
            unbanner = new UserProfile(buffer, "active_subject", false);
        }
        catch(Exception e)
        { /* Ignore */ }

        try
        {
            unbanned = new UserProfile(buffer, "pasive_subject", false);
        }
        catch(Exception e)
        { /* Ignore */ }

        try
        {
            group = new GroupInfo4(buffer, "context", false);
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
        else if(object instanceof UnbanEvent)
        {
            UnbanEvent that = (UnbanEvent) object;
            // All six fields take part, the nested profiles and group compared through their own
            // equals, which keeps equality in step with hashCode.
            return (this.id == null ? that.id == null : this.id.equals(that.id)) &&
                    (this.type == null ? that.type == null : this.type.equals(that.type)) &&
                    (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp)) &&
                    (this.unbanner == null ? that.unbanner == null : this.unbanner.equals(that.unbanner)) &&
                    (this.unbanned == null ? that.unbanned == null : this.unbanned.equals(that.unbanned)) &&
                    (this.group == null ? that.group == null : this.group.equals(that.group));
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(id, type, timestamp, unbanner, unbanned, group);
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> mapValue = new HashMap<String, Object>();

        if(id != null)
        {
            mapValue.put("id", id);
        }

        if(type != null)
        {
            mapValue.put("type", type);
        }

        if(timestamp != null)
        {
            mapValue.put("timestamp", timestamp);
        }

        // Nested objects go in as their own maps; with every field null the result is an empty
        // map.
        if(unbanner != null)
        {
            mapValue.put("active_subject", unbanner.toMap());
        }

        if(unbanned != null)
        {
            mapValue.put("pasive_subject", unbanned.toMap());
        }

        if(group != null)
        {
            mapValue.put("context", group.toMap());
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
    public UnbanEvent parse(MessageBuffer buffer) throws Exception
    {
        return new UnbanEvent(buffer);
    }

    public GroupInfo4 getGroup()
    {
        return this.group;
    }

    public String getId()
    {
        return this.id;
    }

    @Override
    public String toString()
    {
        String stringValue = "";
        // The labels differ from the keys, so id is shown as Identifier.
        stringValue += "Identifier : " + id;
        stringValue += ", Type : " + type;
        stringValue += ", Timestamp : " + timestamp;
        stringValue += ", Unbanner : " + unbanner;
        stringValue += ", Unbanned : " + unbanned;
        stringValue += ", Group : " + group;
        stringValue += "\n";
        return stringValue;
    }

    public String getTimestamp()
    {
        return this.timestamp;
    }

    public String getType()
    {
        return this.type;
    }

    public UserProfile getUnbanned()
    {
        return this.unbanned;
    }

    public UserProfile getUnbanner()
    {
        return this.unbanner;
    }

    public void writeFields(final MessageBuffer buffer) throws Exception
    {
        // The three strings are written without a null check, whereas the nested objects below are
        // written only when set.
        buffer.writeString("id", id);

        buffer.writeString("type", type);

        buffer.writeString("timestamp", timestamp);

        if(unbanner != null)
        {

            buffer.writeMap("active_subject", unbanner.toMap());
        }

        if(unbanned != null)
        {

            buffer.writeMap("pasive_subject", unbanned.toMap());
        }

        if(group != null)
        {

            buffer.writeMap("context", group.toMap());
        }
    }

    public UnbanEvent(MessageBuffer buffer) throws Exception
    {
        readFields(buffer);
    }

    /**
     * Reads an event nested under objectName, taking the member as the text content of a buffer
     * copy when objectArray is true or as that copy's current object when false.
     */
    public UnbanEvent(MessageBuffer buffer, String objectName, boolean objectArray) throws Exception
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
     * Sets every field directly with no checks, so type may hold a value other than UNBAN_TYPE.
     */
    public UnbanEvent(String id, String type, String timestamp, UserProfile unbanner, UserProfile unbanned, GroupInfo4 group)
    {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.unbanner = unbanner;
        this.unbanned = unbanned;
        this.group = group;
    }
}
