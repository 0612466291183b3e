/*
 * Carries two long time values and the UserProfile of the acting user, and converts them between a
 * MessageBuffer, a map and a debug string. Buffer constructors run readFields, serialize runs
 * writeFields, and toMap mirrors writeFields with the keys "message_time", "action_time" and
 * "user_profile". The times are primitives and so are never null; only the profile can be absent.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserActionMessage extends DataModel {
	
	//	Date when the message has been sent
	private long messageTime;
	
	//	Date when the action has been performed
	private long actionTime;
	
	//	User who did the action
	private UserProfile userProfile;

    public long getActionTime() {
        return actionTime;
    }

    public long getMessageTime() {
        return messageTime;
    }
	
	public void setActionTime(final long actionDate) {
		this.actionTime = actionDate;
	}

	public void setMessageTime(final long messageDate) {
		this.messageTime = messageDate;
	}

	public void setUserProfile(final UserProfile user) {
		this.userProfile = user;
	}

    public UserProfile getUserProfile() {
        return userProfile;
    }

	//********************************************************************************************
	//	OBJECT OVERRIDES
	//********************************************************************************************
	
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (! (o instanceof UserActionMessage)) return false;
		final UserActionMessage other = (UserActionMessage) o;
		
		// Times compare by value, while the profile compares null-safely through
		// UserProfile.equals, which itself ignores that class's list-row fields.
		return ((messageTime == other.messageTime) &&
				(actionTime == other.actionTime) &&
				(userProfile == null ? other.userProfile == null : userProfile.equals(other.userProfile)));
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(messageTime, actionTime, userProfile);
	}
	
	@Override
	public String toString() {
		String str = "MessageDate : " + messageTime;
		str += ", ActionDate : " + actionTime;
		str += ", User : " + userProfile;
		return str + "\n";
	}
	
	//********************************************************************************************
	//	SERIALIZATION
	//********************************************************************************************

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<String, Object>();
		
		// Both times are always stored, boxed as Long, even when zero, while the profile is stored
		// only when present, as a nested map. A default-built message gives {message_time=0,
		// action_time=0}.
		map.put("message_time", messageTime);
		
		map.put("action_time", actionTime);
		
		if (userProfile != null) {
			map.put("user_profile", userProfile.toMap());
		}
		
		return map;
	}
	
	@Override
	public String serialize(final MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	@Override
	public UserActionMessage parse(final MessageBuffer buffer) throws Exception {
		return new UserActionMessage(buffer);
	}
	
	public UserActionMessage() {
		super();
	}
	
	//********************************************************************************************
	//	DESERIALIZATION
	//********************************************************************************************

	private void readFields(final MessageBuffer buffer) {
		// An absent key reads as 0L, so after parsing a missing time and a real zero cannot be
		// told apart.
		messageTime = buffer.readLongOr("message_time", 0L);
		
		actionTime = buffer.readLongOr("action_time", 0L);
		
		// A missing or malformed "user_profile" throws inside the nested constructor. The catch
		// leaves userProfile null and keeps the times already read.
		try {
			userProfile = new UserProfile(buffer, "user_profile", false);
		} catch(final Exception ex) {}
	}
	
	public void writeFields(final MessageBuffer buffer) throws Exception {
		// Times are written unconditionally; the profile is written only when set, as its toMap
		// result.
		buffer.writeLong("message_time", messageTime);
		
		buffer.writeLong("action_time", actionTime);
		
		if (userProfile != null) {
			buffer.writeMap("user_profile", userProfile.toMap());
		}
	}
	
	public UserActionMessage(final MessageBuffer buffer) throws Exception {
		super();
		readFields(buffer);
	}
	
	/**
	 * Reads the message nested under fieldName. With serialize true the field is treated as
	 * encoded text for mb's content; with false it is treated as an embedded object set as mb's
	 * current node.
	 */
	public UserActionMessage(final MessageBuffer buffer, final String fieldName, boolean serialize) throws Exception {
		super();
		MessageBuffer mb = buffer.copy();
		if (serialize) {
			mb.setContent(buffer.readText(fieldName));
		} else {
			mb.setCurrent(buffer.readObject(fieldName));
		}
		readFields(mb);
	}
	
	/**
	 * Arguments are positional: the first long becomes messageTime and the second actionTime, and
	 * swapping them compiles without warning.
	 */
	public UserActionMessage(	long messageDate,
						long actionDate,
						UserProfile user) {
		super();
		this.messageTime = messageDate;
		this.actionTime = actionDate;
		this.userProfile = user;
	}
}
