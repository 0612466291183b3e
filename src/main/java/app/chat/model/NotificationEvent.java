/*
 * Describes a notification event: key, type and time strings, a Message2 as its entity, and a
 * UserGroup as its data. readFields reads the three strings and then each nested object from its
 * own key. writeFields, toMap and toString cover the same five fields. The buffer constructors
 * delegate to readFields, and the keyed form first places one nested value in a copy of the
 * buffer. Setters let each field be replaced after parsing.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NotificationEvent extends DataModel
{
    public static final String TYPE_NAME = "MentionNFI";
    private String key;
    private String type;
    private String time;
    private Message2 entity;
    private UserGroup data;

    public NotificationEvent()
    {
        super(); 
    }        
    
    private void readFields(final MessageBuffer buffer)
    {
        key = buffer.readString("key", null);
        type = buffer.readString("type", null);
        // time is kept as the string read, with no parsing or format check here, so comparisons on
        // it are plain string comparisons.
        time = buffer.readString("time", null);
        // A failed entity read is dropped and does not stop the data read below. Either one, or
        // both, can end up null.
        try 
        {
            entity = new Message2(buffer, "entity", false);
        } 
        catch(Exception e){}

        try 
        {
            data = new UserGroup(buffer, "data", false);
        } 
        catch(Exception e){}
    }

    public void setKey(final String key) 
    {
        this.key = key;
    }

    public void setEntity(final Message2 entity) 
    {
        this.entity = entity;
    }

    public void setTime(final String time) 
    {
        this.time = time;
    }

    public void setType(final String type) 
    {
        this.type = type;
    }

    @Override
    public boolean equals(final Object object) 
    {
        if(this == object) 
        {
            return true;
        }

        if(object instanceof NotificationEvent) 
        {
            NotificationEvent that = (NotificationEvent) object;

            // All five fields are compared null-safely. Two events with the same key but a
            // different time are not equal.
            return (key == null ? that.key == null : key.equals(that.key)) && (type == null ? that.type == null : type.equals(that.type)) && (time == null ? that.time == null : time.equals(that.time)) && (entity == null ? that.entity == null : entity.equals(that.entity)) && (data == null ? that.data == null : data.equals(that.data));
        }
        return false;
    }

    @Override
    public int hashCode() 
    {
        return Objects.hash(key, type, time, entity, data);
    }

    @Override
    public Map<String,Object> toMap() throws Exception
    {
        Map<String,Object> mp = new HashMap<>();

        // Null fields are omitted from the map. The nested entity and data become maps through
        // their own toMap.
        if(key != null)
        {
            mp.put("key", key);
        }
        if(type != null)
        {
            mp.put("type", type);
        }
        if(time != null)
        {
            mp.put("time", time);
        }
        if(entity != null)
        {
            mp.put("entity", entity.toMap());
        }
        if(data != null)
        {
            mp.put("data", data.toMap());
        }
        return mp;
    }
    
    @Override
    public String serialize(final MessageBuffer buffer) throws Exception
    {
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public NotificationEvent parse(final MessageBuffer buffer) throws Exception
    {
        return new NotificationEvent(buffer);
    }

    public UserGroup getData()
    {
        return data;
    }


    public String getKey()
    {
        return key;
    }


    @Override
    public String toString()
    {
        String out = "";
        out += "Key : " + key;
        out += ", Type : " + type;
        out += ", Time : " + time;
        // The entity is printed under the label "Message", not "Entity".
        out += ", Message : " + entity;
        out += ", Data : " + data;
        return out + "\n";
    }

    public Message2 getEntity()
    {
        return entity;
    }


    public String getTime()
    {
        return time;
    }


    public String getType()
    {
        return type;
    }


    @SuppressWarnings("unchecked")
    public void writeFields(final MessageBuffer buffer) throws Exception 
    {
        // The three strings are written even when null, while entity and data are written only
        // when present.
        buffer.writeString("key", key);
        buffer.writeString("type", type);
        buffer.writeString("time", time);
        if(entity != null)
        {
            buffer.writeMap("entity", entity.toMap());
        }
        if(data != null)
        {
            buffer.writeMap("data", data.toMap());
        }
    }

    public void setData(final app.chat.model.UserGroup data)
    {
        this.data = data;
    }


    public NotificationEvent(final MessageBuffer theBuffer) throws Exception 
    {
        this.readFields(theBuffer);
    }
    public NotificationEvent(final MessageBuffer theBuffer, final String key, boolean serialized) throws Exception 
    {
        // The nested entry is loaded into a copy, so theBuffer is only read through readText or
        // readObject.
        final MessageBuffer buf = theBuffer.copy();
        if (serialized) 
        {
            buf.setContent(theBuffer.readText(key));
        } 
        else 
        {
            buf.setCurrent(theBuffer.readObject(key));
        }
        this.readFields(buf);
    }

    /**
     * Arguments follow the field order key, type, time, entity, data, and the two nested objects
     * are stored without copying.
     */
    public NotificationEvent(final java.lang.String key, final java.lang.String type, final java.lang.String time, final app.chat.model.Message2 entity, final app.chat.model.UserGroup data)
    {
        this.key = key;
        this.type = type;
        this.time = time;
        this.entity = entity;
        this.data = data;
    }

}
