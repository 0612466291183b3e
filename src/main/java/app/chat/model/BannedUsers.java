/*
 * Holds a list of banned user profiles and moves it between a MessageBuffer, a plain map and a
 * printable string. The buffer constructors hand off to readFields, which fills the list from the
 * "banned" key. writeFields and toMap emit that same key, so data read in is written back under
 * the name it came from. The keyed constructor first narrows a copy of the buffer to one nested
 * value, either reparsed text or an embedded object, and then reads from that copy.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BannedUsers extends DataModel
{
    private List<UserProfile> bannedUsers;

    public BannedUsers()
    {
        super(); 
    }        
    
    private void readFields(final MessageBuffer buffer)
    {
        // A new UserProfile instance is used only to call readListMaybeSerialized for the "banned"
        // key; its own fields play no part in the result.
        bannedUsers = new UserProfile().readListMaybeSerialized(buffer, "banned", false);
    }
    
    @Override
    public boolean equals(final Object object) 
    {
        if(this == object) 
        {
            return true;
        }

        if(object instanceof BannedUsers) 
        {
            BannedUsers that = (BannedUsers) object;

            // A null list equals only another null list. Otherwise List.equals compares the
            // profiles in order, so the same users in a different order are not equal.
            return (bannedUsers == null ? that.bannedUsers == null : bannedUsers.equals(that.bannedUsers));
        }
        return false;
    }

    @Override
    public int hashCode() 
    {
        return Objects.hash(bannedUsers);
    }

    @Override
    public Map<String,Object> toMap() throws Exception
    {
        Map<String,Object> mp = new HashMap<>();

        // When the list is null the "banned" key is left out, and an empty map is returned.
        if(bannedUsers != null)
        {
            mp.put("banned", toMapList(bannedUsers));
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
    public BannedUsers parse(final MessageBuffer buffer) throws Exception
    {
        return new BannedUsers(buffer);
    }

    public List<UserProfile> getBannedUsers()
    {
        return bannedUsers;
    }


    @Override
    public String toString()
    {
        String out = "";
        out += "Banned : " + bannedUsers;
        return out + "\n";
    }

    @SuppressWarnings("unchecked")
    public void writeFields(final MessageBuffer buffer) throws Exception 
    {
        buffer.writeCollection("banned", toMapList(bannedUsers));
    }

    public void setBannedUsers(final List<app.chat.model.UserProfile> banned)
    {
        this.bannedUsers = banned;
    }


    public BannedUsers(final MessageBuffer theBuffer) throws Exception 
    {
        this.readFields(theBuffer);
    }
    public BannedUsers(final MessageBuffer theBuffer, final String key, boolean serialized) throws Exception 
    {
        // The nested value is loaded into a copy, so theBuffer itself is only read here, through
        // readText or readObject.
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

    public BannedUsers(final List<app.chat.model.UserProfile> banned)
    {
        this.bannedUsers = banned;
    }

}
