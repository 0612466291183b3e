/*
 * Groups three settings objects for a user: NotificationSettings, NotificationSounds and
 * StatusReply. They sit under the keys "user_settings", "channel_settings" and "out_of_office".
 * readFields builds each one from its own key in the same buffer. writeFields and toMap write back
 * only the objects that are set, each as a nested map. The keyed constructor first puts a single
 * nested entry into a copied buffer and then reads all three from there.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserPreferences extends DataModel
{
    private NotificationSettings userSettings;
    private NotificationSounds channelSettings;
    private StatusReply outOfOfficeSettings;

    public UserPreferences()
    {
        super(); 
    }        
    
    private void readFields(final MessageBuffer buffer)
    {
        // Each nested read has its own try block. A missing or unreadable "user_settings" entry
        // leaves that field null without stopping the other two.
        try 
        {
            userSettings = new NotificationSettings(buffer, "user_settings", false);
        } 
        catch(Exception e){}

        try 
        {
            channelSettings = new NotificationSounds(buffer, "channel_settings", false);
        } 
        catch(Exception e){}

        try 
        {
            // The key here is "out_of_office", not the field name, and it must stay the same as
            // the key used in writeFields and toMap.
            outOfOfficeSettings = new StatusReply(buffer, "out_of_office", false);
        } 
        catch(Exception e){}
    }
    
    @Override
    public boolean equals(final Object object) 
    {
        if(this == object) 
        {
            return true;
        }

        if(object instanceof UserPreferences) 
        {
            UserPreferences that = (UserPreferences) object;

            // All three settings objects must match, each compared null-safely through its own
            // equals.
            return (userSettings == null ? that.userSettings == null : userSettings.equals(that.userSettings)) && (channelSettings == null ? that.channelSettings == null : channelSettings.equals(that.channelSettings)) && (outOfOfficeSettings == null ? that.outOfOfficeSettings == null : outOfOfficeSettings.equals(that.outOfOfficeSettings));
        }
        return false;
    }

    @Override
    public int hashCode() 
    {
        return Objects.hash(userSettings, channelSettings, outOfOfficeSettings);
    }

    @Override
    public Map<String,Object> toMap() throws Exception
    {
        Map<String,Object> mp = new HashMap<>();

        // toMap and writeFields share the same skip-if-null rule. An object with only channel
        // settings set gives {channel_settings={...}} in both.
        if(userSettings != null)
        {
            mp.put("user_settings", userSettings.toMap());
        }
        if(channelSettings != null)
        {
            mp.put("channel_settings", channelSettings.toMap());
        }
        if(outOfOfficeSettings != null)
        {
            mp.put("out_of_office", outOfOfficeSettings.toMap());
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
    public UserPreferences parse(final MessageBuffer buffer) throws Exception
    {
        return new UserPreferences(buffer);
    }

    public NotificationSounds getChannelSettings()
    {
        return channelSettings;
    }


    public StatusReply getOutOfOfficeSettings()
    {
        return outOfOfficeSettings;
    }


    @Override
    public String toString()
    {
        String out = "";
        out += "UserSettings : " + userSettings;
        out += ", ChannelSettings : " + channelSettings;
        out += ", OutOfOfficeSettings : " + outOfOfficeSettings;
        return out + "\n";
    }

    public NotificationSettings getUserSettings()
    {
        return userSettings;
    }

    @SuppressWarnings("unchecked")
    public void writeFields(final MessageBuffer buffer) throws Exception 
    {
        // Nothing is written for unset settings, so reading the result back leaves those fields
        // null.
        if(userSettings != null)
        {
            buffer.writeMap("user_settings", userSettings.toMap());
        }
        if(channelSettings != null)
        {
            buffer.writeMap("channel_settings", channelSettings.toMap());
        }
        if(outOfOfficeSettings != null)
        {
            buffer.writeMap("out_of_office", outOfOfficeSettings.toMap());
        }
    }

    public void setChannelSettings(final NotificationSounds channelSettings)
    {
        this.channelSettings = channelSettings;
    }


    public void setOutOfOfficeSettings(final StatusReply outOfOfficeSettings)
    {
        this.outOfOfficeSettings = outOfOfficeSettings;
    }


    public void setUserSettings(final NotificationSettings userSettings)
    {
        this.userSettings = userSettings;
    }


    public UserPreferences(final MessageBuffer theBuffer) throws Exception 
    {
        this.readFields(theBuffer);
    }
    public UserPreferences(final MessageBuffer theBuffer, final String key, boolean serialized) throws Exception 
    {
        // The nested entry is placed in a copy, so the caller's buffer keeps its own content and
        // current object.
        final MessageBuffer buf = theBuffer.copy();
        if (serialized) 
        {
            // When serialized is true, the text under key is parsed as new content. Otherwise the
            // embedded object under key becomes the copy's current object.
            buf.setContent(theBuffer.readText(key));
        } 
        else 
        {
            buf.setCurrent(theBuffer.readObject(key));
        }
        this.readFields(buf);
    }

    /**
     * The three objects are stored as given, so the caller and this instance share them.
     */
    public UserPreferences(final NotificationSettings userSettings, final NotificationSounds channelSettings, final StatusReply outOfOfficeSettings)
    {
        this.userSettings = userSettings;
        this.channelSettings = channelSettings;
        this.outOfOfficeSettings = outOfOfficeSettings;
    }

}
