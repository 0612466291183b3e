/*
 * Represents an event with an id, a type text, a timestamp kept as a string, an acting user
 * profile and a GroupSbcodeUsers context, and converts it to and from a MessageBuffer or map. The
 * user travels under active_subject and the context under context, both as nested maps. Reads go
 * through readFields, writes go through writeFields or toMap, and equality and hashing cover all
 * five fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SharingEvent extends DataModel {
    public static final String TYPE = "STOPPED_SHARING_LL";
    private String identifier;
    /**
     * Free text read from the buffer or set by callers; no particular value is enforced here.
     */
    private String type;
    /**
     * Kept as text exactly as read; it is not parsed into a time value here.
     */
    private String timestamp;
    private UserProfile user;
    private GroupSbcodeUsers context;

    public SharingEvent() { }

	/**
	 * Strings default to null when absent. The two nested objects are built independently, so a
	 * failure reading the user still lets the context be read, and whichever one fails stays null.
	 */
	private void readFields(MessageBuffer buffer) {
		this.identifier = buffer.readString("id", null);
		this.type = buffer.readString("type", null);
		this.timestamp = buffer.readString("timestamp", null);

		try {this.user = new UserProfile(buffer, "active_subject", false);} 
		catch (Exception e) {}

		try {this.context = new GroupSbcodeUsers(buffer, "context", false);} 
		catch (Exception e) {}
	}

    public void setIdentifier(String identifier) { this.identifier = identifier; }

    public void setTimestamp(String timestamp)   { this.timestamp = timestamp; }

    public void setType(String type)             { this.type = type; }

    public void setUser(UserProfile user)        { this.user = user; }

    @Override
	public boolean equals(Object object) {
    	if (this == object) {
            return true;
        }
        if (object instanceof SharingEvent) {
            SharingEvent other = (SharingEvent) object;
            return (this.identifier == null ? other.identifier == null : this.identifier.equals(other.identifier)) &&
            	   (this.type == null ? other.type == null : this.type.equals(other.type)) &&
            	   (this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp)) &&
            	   (this.user == null ? other.user == null : this.user.equals(other.user)) &&
            	   (this.context == null ? other.context == null : this.context.equals(other.context));
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier, type, timestamp, user, context);
    }

    @Override
    public Map<String,Object> toMap() throws Exception {
    	Map<String,Object> map = new HashMap<>();
		if (this.identifier != null)
			map.put("id", this.identifier);
		if (this.type != null)
			map.put("type", this.type);
		if (this.timestamp != null)
			map.put("timestamp", this.timestamp);
		if (this.user != null)
			map.put("active_subject", this.user.toMap());
		if (this.context != null)
			map.put("context", this.context.toMap());
		return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
    	this.writeFields(buffer);
    	return buffer.toString();
    }

    @Override
	public SharingEvent parse(MessageBuffer buffer) throws Exception {
        return new SharingEvent(buffer);
	}

	public GroupSbcodeUsers getContext() {
		return context;
	}

	public String getIdentifier() {
		return identifier;
	}

    @Override
	public String toString() {
		String str = "Identifier : " + this.identifier;
		str += ", Type : " + this.type;
		str += ", Timestamp : " + this.timestamp;
		str += ", User : " + this.user;
		str += ", Context : " + this.context;
		str += "\n";
		return str;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public UserProfile getUser() {
		return user;
	}

	/**
	 * The three strings are always passed to the buffer, even when null, while user and context
	 * are written only if present.
	 */
	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("id", this.identifier);
		buffer.writeString("type", this.type);
		buffer.writeString("timestamp", this.timestamp);
		if (this.user != null)
			buffer.writeObject("active_subject", this.user.toMap());
		if (this.context != null)
			buffer.writeObject("context", this.context.toMap());
	}

    public void setContext(GroupSbcodeUsers context) {
    	this.context = context;
    }

    public SharingEvent(MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
	}
	
    /**
     * Reads an event nested under key. Serialized text becomes the content of a copy of the
     * buffer; otherwise the embedded object becomes the copy's current node. readFields then reads
     * from that copy.
     */
    public SharingEvent(MessageBuffer buffer, String key, boolean serialized) throws Exception {
    	MessageBuffer subBuffer = buffer.copy();

        if (serialized)
            subBuffer.setContent(buffer.readText(key));
        else
            subBuffer.setCurrent(buffer.readObject(key));

        this.readFields(subBuffer);
    }

	/**
	 * Stores the given references directly with no checks, so any of them may be null.
	 */
	public SharingEvent(String identifier, String type, String timestamp, 
				  UserProfile user, GroupSbcodeUsers context) {
        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.user = user;
        this.context = context;
    }
    
}
