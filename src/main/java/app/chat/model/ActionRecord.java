/*
 * Holds a pair of long times and an optional UserProfile, and moves them between a MessageBuffer
 * and Java objects. Buffers are read through load, which only the buffer constructors call, while
 * writeTo, serialize and toMap go the other way under the same keys "message_time", "action_time"
 * and "user_profile". equals and hashCode are built on the same three fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ActionRecord extends DataModel 
{
	/**
	 * load passes 0L as the default argument when reading this and actionTime.
	 */
	private long messageTime;
	private long actionTime;
	/**
	 * Stays null when building it in load throws, because that exception is caught and dropped;
	 * toMap and writeTo then leave out "user_profile".
	 */
	private UserProfile userProfile;
	
	public void setActionTime(long actionTime) 
	{
		this.actionTime = actionTime;
	}
	
	public void setMessageTime(long messageTime) 
	{
		this.messageTime = messageTime;
	}
	
	public void setUserProfile(UserProfile userProfile) 
	{
		this.userProfile = userProfile;
	}
	
	public ActionRecord()
	{
		super();
	}
	
	
	
	@Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof ActionRecord) {
            final ActionRecord other = (ActionRecord) object;
            return (this.messageTime == other.messageTime) &&
(this.actionTime == other.actionTime) &&
(this.userProfile == null ? other.userProfile == null : this.userProfile.equals(other.userProfile));
        } else {
            return false;
        }
    }

	/**
	 * Only the buffer constructors call this, so the fields start at their defaults, and a failed
	 * nested read leaves userProfile null instead of failing the whole record.
	 */
	private void load(final MessageBuffer buffer) 
	{
		messageTime = buffer.readLongOr("message_time", 0L);

		actionTime = buffer.readLongOr("action_time", 0L);

		try {
		    // Passing false makes UserProfile read the "user_profile" entry as a nested object
		    // rather than as serialized text.
		    userProfile = new UserProfile(
		        buffer,
		        "user_profile",
		        false);
		} catch (Exception e) {}
	}

	@Override
    public int hashCode() {
        // Built from the same fields that equals compares, so two equal records always hash alike.
        return Objects.hash(messageTime, actionTime, userProfile);
    }

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("message_time", messageTime);
		map.put("action_time", actionTime);
		if (userProfile != null) {
		    map.put("user_profile", userProfile.toMap());
		}
		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		// The fields are written into the caller's buffer, which is then turned into text and
		// returned.
		writeTo(buffer);
		return buffer.toString();
	}

	@Override
	public ActionRecord parse(MessageBuffer buffer) throws Exception {
		// This instance's fields are not used; it only serves as the receiver that builds a fresh
		// record from the buffer.
		return new ActionRecord(buffer);
	}

	public long getActionTime() {
		return actionTime;
	}

	public long getMessageTime() {
		return messageTime;
	}

	public String toString() {
		String string = "";
		string += "MessageDate : " + messageTime;
		string += ", ActionDate : " + actionTime;
		string += ", User : " + userProfile;
		string += "\n";
		return string;
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void writeTo(final MessageBuffer buffer) throws Exception {
		buffer.writeLong("message_time", messageTime);
		buffer.writeLong("action_time", actionTime);
		if (userProfile != null) {
		    buffer.writeMap("user_profile", userProfile.toMap());
		}
	}

	public ActionRecord(final MessageBuffer buffer) throws Exception {
	    load(buffer);
	}

	// Reads from the entry under propertyName, given either as serialized text or as a nested object.
	public ActionRecord(final MessageBuffer buffer, final String propertyName,
	    final boolean serialized) throws Exception {
	    final MessageBuffer nested = buffer.copy();
	    if (serialized) {
	        nested.setContent(buffer.readText(propertyName));
	    } else {
	        nested.setCurrent(buffer.readObject(propertyName));
	    }
	    load(nested);
	}

	public ActionRecord(
	        final long messageTime,
	        final long actionTime,
	        final UserProfile userProfile) {
	    this.messageTime = messageTime;
	    this.actionTime = actionTime;
	    this.userProfile = userProfile;
	}
}
