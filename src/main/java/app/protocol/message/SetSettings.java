/*
 * Carries a full set of client settings in one message: four on/off switches kept as "ON"/"OFF"
 * strings, a list of muted chat codes, and several free-form strings. The boolean setters and the
 * long constructor turn true into "ON" and false into "OFF", while the is-methods report true only
 * for the exact string "ON". readFields reads the same keys, in the same order, that writeTo
 * writes after the common fields. Fields never set pass null to the buffer.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;
import java.util.List;

/**
 * The SetSettings message reports all client
 * settings data, in a single message.
 *
 *
 * <p>Original binary type name: SET_SETTINGS</p>
 */
public class SetSettings extends PhpEvent
{
    /**
     * Holds "ON" or "OFF" once set through a boolean path, but after decoding it holds whatever
     * string arrived, possibly null.
     */
    private String groupNotifs;
    private String unicastNotifs;
    private String commentNotifs;
    private String imboxCampaigns;
    private List<String> mutedChats;
    /**
     * Passed through as an opaque string; this class does no parsing of it.
     */
    private String otherUserSettings;
    private String groupSound;
    private String unicastSound;
    private String otherChannelSettings;
    private String listContacts;

    private void readFields(final MessageBuffer buffer) throws Exception
    {
        groupNotifs = buffer.readString("group_notifs", null);
        unicastNotifs = buffer.readString("unicast_notifs", null);
        commentNotifs = buffer.readString("comment_notifs", null);
        imboxCampaigns = buffer.readString("imbox_campaigns", null);
        // The muted list is read inside its own try, so a missing or malformed "muted_sbcodes"
        // entry leaves mutedChats null while the remaining keys are still read.
        try
        {
            mutedChats = buffer.readStringList("muted_sbcodes", false);
        }
        catch (Exception e)
        {

        }
        otherUserSettings = buffer.readString("other_user_settings", null);
        groupSound = buffer.readString("group_sound", null);
        unicastSound = buffer.readString("unicast_sound", null);
        otherChannelSettings = buffer.readString("other_channel_settings", null);
        listContacts = buffer.readString("list_contacts", null);
    }

    /**
     * Leaves every field null, so the is-methods return false and writeTo passes nulls until
     * setters run.
     */
    public SetSettings()
    {
        super(0x200000b5, false);
    }

    /**
     * Each of the four is-methods applies this same test: true only for exactly "ON", while "on",
     * "OFF" or null all give false.
     */
    public boolean isImboxCampaigns()
    {
        if ("ON".equals(imboxCampaigns))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isCommentNotifs()
    {
        if ("ON".equals(commentNotifs))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Get unicastSound as String
     * @return String
     */
    public String getUnicastSound()
    {
        return unicastSound;
    }

    public boolean isUnicastNotifs()
    {
        if ("ON".equals(unicastNotifs))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Get groupSound as String
     * @return String
     */
    public String getGroupSound()
    {
        return groupSound;
    }

    public boolean isGroupNotifs()
    {
        if ("ON".equals(groupNotifs))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Get listContacts as String
     * @return String
     */
    public String getListContacts()
    {
        return listContacts;
    }

    /**
     * Get mutedChats as List<String>
     * @return List<String>
     */
    public List<String> getMutedChats()
    {
        // Returns the stored reference, which is null if the list was never set or failed to
        // decode.
        return mutedChats;
    }

    /**
     * Get otherChannelSettings as String
     * @return String
     */
    public String getOtherChannelSettings()
    {
        return otherChannelSettings;
    }

    /**
     * Get otherUserSettings as String
     * @return String
     */
    public String getOtherUserSettings()
    {
        return otherUserSettings;
    }

    /**
     * After this call, isImboxCampaigns returns exactly the argument.
     */
    public void setImboxCampaigns(boolean campaignNotifications)
    {
        if (campaignNotifications)
        {
            imboxCampaigns = "ON";
        }
        else 
        {
            imboxCampaigns = "OFF";
        }
    }

    public void setCommentNotifs(boolean commentNotifications)
    {
        if (commentNotifications)
        {
            commentNotifs = "ON";
        }
        else 
        {
            commentNotifs = "OFF";
        }
    }

    /**
     * Set unicastSound as String
     * @param contactNotificationSound
     */
    public void setUnicastSound(String contactNotificationSound)
    {
        // The contact sound is kept in unicastSound and sent as "unicast_sound".
        this.unicastSound = contactNotificationSound;
    }

    /**
     * The contact flag is stored in unicastNotifs and written under "unicast_notifs".
     */
    public void setUnicastNotifs(boolean contactNotifications)
    {
        if (contactNotifications)
        {
            unicastNotifs = "ON";
        }
        else 
        {
            unicastNotifs = "OFF";
        }
    }

    /**
     * Set groupSound as String
     * @param groupNotificationSound
     */
    public void setGroupSound(String groupNotificationSound)
    {
        this.groupSound = groupNotificationSound;
    }

    public void setGroupNotifs(boolean groupNotifications)
    {
        if (groupNotifications)
        {
            groupNotifs = "ON";
        }
        else 
        {
            groupNotifs = "OFF";
        }
    }

    /**
     * Set listContacts as String
     * @param listContacts
     */
    public void setListContacts(String listContacts)
    {
        this.listContacts = listContacts;
    }

    /**
     * Set mutedChats as List<String>
     * @param mutedChats
     */
    public void setMutedChats(List<String> mutedChats)
    {
        this.mutedChats = mutedChats;
    }

    /**
     * Set otherChannelSettings as String
     * @param otherChannelSettings
     */
    public void setOtherChannelSettings(String otherChannelSettings)
    {
        this.otherChannelSettings = otherChannelSettings;
    }

    /**
     * Set otherUserSettings as String
     * @param otherUserSettings
     */
    public void setOtherUserSettings(String otherUserSettings)
    {
        this.otherUserSettings = otherUserSettings;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        // Common fields precede the settings, matching the buffer constructor, which lets the
        // superclass read its part before readFields runs.
        writeCommonFields(buffer);

        // Write groupNotifs
        buffer.writeString("group_notifs", groupNotifs);
        // Write unicastNotifs
        buffer.writeString("unicast_notifs", unicastNotifs);
        // Write commentNotifs
        buffer.writeString("comment_notifs", commentNotifs);
        // Write imboxCampaigns
        buffer.writeString("imbox_campaigns", imboxCampaigns);
        // Write mutedChats
        buffer.writeCollection("muted_sbcodes", mutedChats);
        // Write otherUserSettings
        buffer.writeString("other_user_settings", otherUserSettings);
        // Write groupSound
        buffer.writeString("group_sound", groupSound);
        // Write unicastSound
        buffer.writeString("unicast_sound", unicastSound);
        // Write otherChannelSettings
        buffer.writeString("other_channel_settings", otherChannelSettings);
        // Write listContacts
        buffer.writeString("list_contacts", listContacts);
        
        // Returns whatever flush reports; this method adds no count of its own.
        return buffer.flush();
    }

    public SetSettings(MessageBuffer buffer) throws Exception
    {
        super(0x200000b5, buffer, false);
        readFields(buffer);
    }

    /**
     * Maps the four booleans to their strings in order: groupNotifications to groupNotifs,
     * contactNotifications to unicastNotifs, commentNotifications to commentNotifs, and
     * campaignNotifications to imboxCampaigns. For example, (true, false, false, true, ...) yields
     * "ON", "OFF", "OFF", "ON". The two sound parameters land in groupSound and unicastSound.
     */
    public SetSettings(boolean groupNotifications, boolean contactNotifications, boolean commentNotifications, boolean campaignNotifications, List<String> mutedChats, String otherUserSettings, String groupNotificationSound, String contactNotificationSound, String otherChannelSettings, String listContacts)
    {
        super(0x200000b5, false);
        if (groupNotifications)
        {
            groupNotifs = "ON";
        }
        else 
        {
            groupNotifs = "OFF";
        }
        if (contactNotifications)
        {
            unicastNotifs = "ON";
        }
        else 
        {
            unicastNotifs = "OFF";
        }
        if (commentNotifications)
        {
            commentNotifs = "ON";
        }
        else 
        {
            commentNotifs = "OFF";
        }
        if (campaignNotifications)
        {
            imboxCampaigns = "ON";
        }
        else 
        {
            imboxCampaigns = "OFF";
        }
        // The list is kept by reference, so later changes by the caller show up in what writeTo
        // sends.
        this.mutedChats = mutedChats;
        this.otherUserSettings = otherUserSettings;
        this.groupSound = groupNotificationSound;
        this.unicastSound = contactNotificationSound;
        this.otherChannelSettings = otherChannelSettings;
        this.listContacts = listContacts;
    }

    @Override
    public String getTypeName()
    {
        return "SET_SETTINGS";
    }
}
