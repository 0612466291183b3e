/*
 * Models a description-change event made of three strings (identifier, type, timestamp) and nested
 * DescriptionChange, UserProfile and GroupInfo4 objects. load fills them from a MessageBuffer
 * under the keys "id", "type", "timestamp", "data", "active_subject" and "context". toMap and
 * writeTo write them back under the same keys. EventFactory builds one when a buffer's "type" text
 * is "DESC_UPDATE", the value also held in TYPE. equals and hashCode cover all six fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DescriptionUpdate extends DataModel 
{
	private String identifier;
	private String type;
	private String timestamp;
	private DescriptionChange data;
	/**
	 * Read and written under the key "active_subject", not "user".
	 */
	private UserProfile user;
	/**
	 * Read and written under the key "context".
	 */
	private GroupInfo4 group;
	
	public void setData(DescriptionChange data) 
	{
		this.data = data;
	}
	
	public void setGroup(GroupInfo4 group) 
	{
		this.group = group;
	}
	
	public void setIdentifier(String identifier) 
	{
		this.identifier = identifier;
	}
	
	public void setTimestamp(String timestamp) 
	{
		this.timestamp = timestamp;
	}
	
	public void setType(String type) 
	{
		this.type = type;
	}
	
	public void setUser(UserProfile user) 
	{
		this.user = user;
	}
	
	public DescriptionUpdate()
	{
		super();
	}
	
	
	
	@Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof DescriptionUpdate) {
            final DescriptionUpdate other = (DescriptionUpdate) object;
            return (this.identifier == null ? other.identifier == null : this.identifier.equals(other.identifier)) &&
(this.type == null ? other.type == null : this.type.equals(other.type)) &&
(this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp)) &&
(this.data == null ? other.data == null : this.data.equals(other.data)) &&
(this.user == null ? other.user == null : this.user.equals(other.user)) &&
(this.group == null ? other.group == null : this.group.equals(other.group));
        } else {
            return false;
        }
    }

	private void load(final MessageBuffer buffer) 
	{
		// The three strings get null as the default argument, and the buffer key "id" feeds the
		// identifier field.
		identifier = buffer.readString("id", null);

		type = buffer.readString("type", null);

		timestamp = buffer.readString("timestamp", null);

		// Each nested read has its own try, so a failure on "data" still lets "active_subject" and
		// "context" load. Any object whose read failed stays null.
		try {
		    data = new DescriptionChange(
		        buffer,
		        "data",
		        false);
		} catch (Exception e) {}

		try {
		    user = new UserProfile(
		        buffer,
		        "active_subject",
		        false);
		} catch (Exception e) {}

		try {
		    group = new GroupInfo4(
		        buffer,
		        "context",
		        false);
		} catch (Exception e) {}
	}

	@Override
    public int hashCode() {
        // Uses the six fields that equals compares, so equal objects always produce equal hashes.
        return Objects.hash(identifier, type, timestamp, data, user, group);
    }

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		if (identifier != null) {
		    map.put("id", identifier);
		}
		if (type != null) {
		    map.put("type", type);
		}
		if (timestamp != null) {
		    map.put("timestamp", timestamp);
		}
		if (data != null) {
		    map.put("data", data.toMap());
		}
		if (user != null) {
		    map.put("active_subject", user.toMap());
		}
		if (group != null) {
		    map.put("context", group.toMap());
		}
		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeTo(buffer);
		return buffer.toString();
	}

	@Override
	public DescriptionUpdate parse(MessageBuffer buffer) throws Exception {
		return new DescriptionUpdate(buffer);
	}

	public DescriptionChange getData() {
		return data;
	}

	public GroupInfo4 getGroup() {
		return group;
	}

	public String toString() {
		String string = "";
		string += "Identifier : " + identifier;
		string += ", Type : " + type;
		string += ", Timestamp : " + timestamp;
		string += ", Data : " + data;
		string += ", User : " + user;
		string += ", Group : " + group;
		string += "\n";
		return string;
	}

	public String getIdentifier() {
		return identifier;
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

	public void writeTo(final MessageBuffer buffer) throws Exception {
		// Unlike toMap, the three strings are passed to writeString even when null. Only the
		// nested objects are skipped when null, and each is written as a map from its own toMap.
		buffer.writeString("id", identifier);
		buffer.writeString("type", type);
		buffer.writeString("timestamp", timestamp);
		if (data != null) {
		    buffer.writeMap("data", data.toMap());
		}
		if (user != null) {
		    buffer.writeMap("active_subject", user.toMap());
		}
		if (group != null) {
		    buffer.writeMap("context", group.toMap());
		}
	}

	public DescriptionUpdate(final MessageBuffer buffer) throws Exception {
	    load(buffer);
	}

	// Reads from the entry under propertyName, given either as serialized text or as a nested object.
	public DescriptionUpdate(final MessageBuffer buffer, final String propertyName,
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
	 * Matches the string EventFactory dispatches on; load stores whatever "type" the buffer holds
	 * without checking it against this value.
	 */
	public static final String TYPE = "DESC_UPDATE";

	public DescriptionUpdate(
	        final String identifier,
	        final String type,
	        final String timestamp,
	        final DescriptionChange data,
	        final UserProfile user,
	        final GroupInfo4 group) {
	    this.identifier = identifier;
	    this.type = type;
	    this.timestamp = timestamp;
	    this.data = data;
	    this.user = user;
	    this.group = group;
	}
}
