/*
 * Models a notification whose TYPE constant is NewLoginNFI. It holds key, type and time strings, a
 * UserProfile and an IpAddressMessage payload. read() fills them from a MessageBuffer, and
 * writeTo(), toMap() and serialize() write them back, with the user kept under the buffer key
 * entity. NfiFactory builds this class through its single-buffer constructor when the type text is
 * NewLoginNFI.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NewLoginNfi extends DataModel
{
    public static final String TYPE = "NewLoginNFI";
    /*
     * key
     * type
     * time
     * user
     * data
     * */
    private String key;
    private String type;
    private String time;
    /**
     * Stored under the key entity in read(), writeTo() and toMap(), not under user.
     */
    private UserProfile user;
    private IpAddressMessage data;

    public NewLoginNfi()
    {

    }

    /**
     * The two nested objects are read in separate try blocks, so a failed UserProfile does not
     * prevent data from being read. A part that fails keeps its earlier value, null for a new
     * object.
     */
    private void read(MessageBuffer buffer)
    {
        key = buffer.readString("key", null);
        type = buffer.readString("type", null);
        time = buffer.readString("time", null);
        try
        {
            user = new UserProfile(buffer, "entity", false);
        }
        catch (Exception e)
        {
        }
        try
        {
            data = new IpAddressMessage(buffer, "data", false);
        }
        catch (Exception e)
        {
        }
    }
    public void setKey(String key)
    {
        this.key = key;
    }
    public void setTime(String time)
    {
        this.time = time;
    }
    public void setType(String type)
    {
        this.type = type;
    }
    public void setUser(UserProfile user)
    {
        this.user = user;
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }

        if (object instanceof NewLoginNfi)
        {
            NewLoginNfi o = (NewLoginNfi)object;

            // user and data are compared with their own equals() methods, after the same null
            // check used for the strings.
            return (key == null ? (o.key == null) : key.equals(o.key))
                && (type == null ? (o.type == null) : type.equals(o.type))
                && (time == null ? (o.time == null) : time.equals(o.time))
                && (user == null ? (o.user == null) : user.equals(o.user))
                && (data == null ? (o.data == null) : data.equals(o.data));
        }

        return false;
    }
    @Override
    public int hashCode()
    {
        return Objects.hash(key, type, time, user, data);
    }
    /**
     * Every entry depends on a non-null field, so a default-constructed object gives an empty map.
     */
    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> map = new HashMap<String, Object>();

        if (key != null)
        {
            map.put("key", key);
        }
        if (type != null)
        {
            map.put("type", type);
        }
        if (time != null)
        {
            map.put("time", time);
        }
        if (user != null)
        {
            map.put("entity", user.toMap());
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
    public NewLoginNfi parse(MessageBuffer buffer) throws Exception
    {
        return new NewLoginNfi(buffer);
    }

    public IpAddressMessage getData()
    {
        return data;
    }
    public String getKey()
    {
        return key;
    }
    public String getTime()
    {
        return time;
    }
    public String getType()
    {
        return type;
    }
    public UserProfile getUser()
    {
        return user;
    }
    @Override
    public String toString()
    {
        String ret = "";

        ret += "Key : " + key;
        ret += ", Type : " + type;
        ret += ", Time : " + time;
        ret += ", User : " + user;
        ret += ", Data : " + data;

        ret += "\n";

        return ret;
    }
    /**
     * The three strings are written without null checks. user and data are written as maps and
     * only when non-null.
     */
    public void writeTo(MessageBuffer buffer) throws Exception
    {
        buffer.writeString("key", key);
        buffer.writeString("type", type);
        buffer.writeString("time", time);
        if (user != null)
        {
            buffer.writeMap("entity", user.toMap());
        }
        if (data != null)
        {
            buffer.writeMap("data", data.toMap());
        }
    }
    public void setData(IpAddressMessage data)
    {
        this.data = data;
    }

    public NewLoginNfi(MessageBuffer buffer) throws Exception
    {
        read(buffer);
    }
    /**
     * Here key names the nested entry to read and shadows the key field. read() then sets the
     * field from the key entry inside that nested entry.
     */
    public NewLoginNfi(MessageBuffer buffer, String key, boolean serialize) throws Exception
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
    public NewLoginNfi(String key, String type, String time, UserProfile user, IpAddressMessage data)
    {
        this.key = key;
        this.type = type;
        this.time = time;
        this.user = user;
        this.data = data;
    }
}
