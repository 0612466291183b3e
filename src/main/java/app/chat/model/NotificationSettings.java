/*
 * Holds notification preferences: four switches (group, contact, comment, campaign) kept as
 * strings, a list of muted chats, and two free strings. The boolean setters and the boolean
 * constructor store "ON" or "OFF", while load copies whatever string the buffer holds, and each
 * isX getter turns the string back into a boolean. toMap and writeTo use keys that partly differ
 * from the field names: contactNotifs uses "unicast_notifs", campaignNotifs "imbox_campaigns" and
 * mutedChats "muted_sbcodes". equals and hashCode compare the stored strings, not their boolean
 * view.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NotificationSettings extends DataModel 
{
	/**
	 * Can hold any string read from the buffer, or null; only the setters and the boolean
	 * constructor limit these four fields to "ON" or "OFF".
	 */
	private String groupNotifs;
	private String contactNotifs;
	private String commentNotifs;
	private String campaignNotifs;
	private java.util.List<String> mutedChats;
	private String otherSettings;
	private String listContacts;
	
	public void setListContacts(String listContacts) 
	{
		this.listContacts = listContacts;
	}
	
	public NotificationSettings()
	{
		super();
	}
	
	
	/**
	 * true stores "ON" and false stores "OFF", so after any of these setters the field is never
	 * null.
	 */
	public void setCampaignNotifs(boolean campaignNotifs) 
	{
		if(campaignNotifs)
		{
			this.campaignNotifs = "ON";
		}
		else 
		{
			this.campaignNotifs = "OFF";
		}
	}
	
	public void setCommentNotifs(boolean commentNotifs) 
	{
		if(commentNotifs)
		{
			this.commentNotifs = "ON";
		}
		else 
		{
			this.commentNotifs = "OFF";
		}
	}
	
	public void setContactNotifs(boolean contactNotifs) 
	{
		if(contactNotifs)
		{
			this.contactNotifs = "ON";
		}
		else 
		{
			this.contactNotifs = "OFF";
		}
	}
	
	public void setGroupNotifs(boolean groupNotifs) 
	{
		if(groupNotifs)
		{
			this.groupNotifs = "ON";
		}
		else 
		{
			this.groupNotifs = "OFF";
		}
	}
	
	public void setMutedChats(java.util.List<String> mutedChats) 
	{
		this.mutedChats = mutedChats;
	}
	
	public void setOtherSettings(String otherSettings) 
	{
		this.otherSettings = otherSettings;
	}
	
	@Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof NotificationSettings) {
            final NotificationSettings other = (NotificationSettings) object;
            // Raw strings are compared, so null and "OFF" make two objects unequal even though
            // isGroupNotifs returns false for both.
            return (this.groupNotifs == null ? other.groupNotifs == null : this.groupNotifs.equals(other.groupNotifs)) &&
(this.contactNotifs == null ? other.contactNotifs == null : this.contactNotifs.equals(other.contactNotifs)) &&
(this.commentNotifs == null ? other.commentNotifs == null : this.commentNotifs.equals(other.commentNotifs)) &&
(this.campaignNotifs == null ? other.campaignNotifs == null : this.campaignNotifs.equals(other.campaignNotifs)) &&
(this.mutedChats == null ? other.mutedChats == null : this.mutedChats.equals(other.mutedChats)) &&
(this.otherSettings == null ? other.otherSettings == null : this.otherSettings.equals(other.otherSettings)) &&
(this.listContacts == null ? other.listContacts == null : this.listContacts.equals(other.listContacts));
        } else {
            return false;
        }
    }

	private void load(final MessageBuffer buffer) 
	{
		groupNotifs = buffer.readString("group_notifs", null);

		// This field and its key differ: contactNotifs is filled from "unicast_notifs".
		contactNotifs = buffer.readString("unicast_notifs", null);

		commentNotifs = buffer.readString("comment_notifs", null);

		// campaignNotifs is filled from "imbox_campaigns".
		this.campaignNotifs = buffer.readString("imbox_campaigns", null);

		// A failing list read is caught and dropped, leaving mutedChats null, so toMap omits
		// "muted_sbcodes". The reads after it still run.
		try {
		    mutedChats = buffer.readStringList("muted_sbcodes", false);
		} catch (Exception e) {}

		otherSettings = buffer.readString("other_settings", null);

		listContacts = buffer.readString("list_contacts", null);
	}

	@Override
    public int hashCode() {
        // Uses the seven fields that equals compares, keeping equal objects at equal hashes.
        return Objects.hash(groupNotifs, contactNotifs, commentNotifs, campaignNotifs, mutedChats, otherSettings, listContacts);
    }

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		// Each null field is left out of the map, so an object filled by load from an empty buffer
		// can give an empty map.
		if (groupNotifs != null) {
		    map.put("group_notifs", groupNotifs);
		}
		if (contactNotifs != null) {
		    map.put("unicast_notifs", contactNotifs);
		}
		if (commentNotifs != null) {
		    map.put("comment_notifs", commentNotifs);
		}
		if (campaignNotifs != null) {
		    map.put("imbox_campaigns", campaignNotifs);
		}
		if (mutedChats != null) {
		    map.put("muted_sbcodes", mutedChats);
		}
		if (otherSettings != null) {
		    map.put("other_settings", otherSettings);
		}
		if (listContacts != null) {
		    map.put("list_contacts", listContacts);
		}
		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeTo(buffer);
		return buffer.toString();
	}

	@Override
	public NotificationSettings parse(MessageBuffer buffer) throws Exception {
		return new NotificationSettings(buffer);
	}

	public boolean isCampaignNotifs() {
		// Returns true only for exactly "ON"; null, "OFF" and "on" all return false.
		if("ON".equals(campaignNotifs))
		{
			return true;
		}
		return false;
	}

	public boolean isCommentNotifs() {
		if("ON".equals(commentNotifs))
		{
			return true;
		}
		return false;
	}

	public String toString() {
		String string = "";
		string += "GroupNotifications : " + groupNotifs;
		string += ", ContactNotifications : " + contactNotifs;
		string += ", CommentNotifications : " + commentNotifs;
		string += ", CampaignNotifications : " + campaignNotifs;
		string += ", MutedChats : " + mutedChats;
		string += ", OtherSettings : " + otherSettings;
		string += ", ListContacts : " + listContacts;
		string += "\n";
		return string;
	}

	public boolean isContactNotifs() {
		if("ON".equals(contactNotifs))
		{
			return true;
		}
		return false;
	}

	public boolean isGroupNotifs() {
		if("ON".equals(groupNotifs))
		{
			return true;
		}
		return false;
	}

	public String getListContacts() {
		return listContacts;
	}

	public java.util.List<String> getMutedChats() {
		return mutedChats;
	}

	public String getOtherSettings() {
		return otherSettings;
	}

	public void writeTo(final MessageBuffer buffer) throws Exception {
		buffer.writeString("group_notifs", groupNotifs);
		buffer.writeString("unicast_notifs", contactNotifs);
		buffer.writeString("comment_notifs", commentNotifs);
		buffer.writeString("imbox_campaigns", campaignNotifs);
		// The strings go straight to writeCollection, without the map conversion that model lists
		// need.
		buffer.writeCollection("muted_sbcodes", mutedChats);
		buffer.writeString("other_settings", otherSettings);
		buffer.writeString("list_contacts", listContacts);
	}

	public NotificationSettings(final MessageBuffer buffer) throws Exception {
	    load(buffer);
	}

	// Reads from the entry under propertyName, given either as serialized text or as a nested object.
	public NotificationSettings(final MessageBuffer buffer, final String propertyName,
	    final boolean serialized) throws Exception {
	    final MessageBuffer nested = buffer.copy();
	    if (serialized) {
	        nested.setContent(buffer.readText(propertyName));
	    } else {
	        nested.setCurrent(buffer.readObject(propertyName));
	    }
	    load(nested);
	}

	/**
	 * Each boolean becomes "ON" or "OFF", so an object built here always has all four switch keys
	 * in toMap. The list and the two strings are stored as given, including null.
	 */
	public NotificationSettings(
	        final boolean groupNotifs,
	        final boolean contactNotifs,
	        final boolean commentNotifs,
	        final boolean campaignNotifs,
	        final java.util.List<String> mutedChats,
	        final String otherSettings,
	        final String listContacts) {
	    if(groupNotifs)
	{
	    this.groupNotifs = "ON";
	}
	else {
	    this.groupNotifs = "OFF";
	}
	if(contactNotifs)
	{
	    this.contactNotifs = "ON";
	}
	else {
	    this.contactNotifs = "OFF";
	}
	if(commentNotifs)
	{
	    this.commentNotifs = "ON";
	}
	else {
	    this.commentNotifs = "OFF";
	}
	if(campaignNotifs)
	{
	    this.campaignNotifs = "ON";
	}
	else {
	    this.campaignNotifs = "OFF";
	}
	    this.mutedChats = mutedChats;
	    this.otherSettings = otherSettings;
	    this.listContacts = listContacts;
	}
}
