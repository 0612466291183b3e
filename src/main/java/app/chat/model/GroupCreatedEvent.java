/*
 * Models a group-created event: an id, a type, a timestamp, the creating user and the group's
 * details. readFields fills these from a MessageBuffer, and toMap and writeTo emit them again. The
 * wire keys differ from the field names: "active_subject" holds the creator and "context" holds
 * the group. equals and hashCode cover all five fields, so an event read twice from the same data
 * compares equal.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupCreatedEvent extends DataModel {

//---------------------------------------------------------------------------------//
//    Constants.                                                                   //
//---------------------------------------------------------------------------------//
    public static final String GROUP_CREATED_TYPE = "GROUP_CREATED";

//---------------------------------------------------------------------------------//
//    Instance variables.                                                          //
//---------------------------------------------------------------------------------//

    private String identifier;
    private String type;
    private String timestamp;

    private UserProfile creator;
    private GroupInfo4 group;

//---------------------------------------------------------------------------------//
//    Methods.                                                                     //
//---------------------------------------------------------------------------------//

    public GroupCreatedEvent() {
        super();
    }


    /**
     * The three strings are read with null as the second argument to readString. The two nested
     * models are wrapped separately, so a failure on "active_subject" leaves creator null but
     * "context" is still parsed; exceptions are dropped.
     */
    private void readFields(MessageBuffer buffer) {
        this.identifier = buffer.readString("id", null);
        this.type = buffer.readString("type", null);
        this.timestamp = buffer.readString("timestamp", null);

        try {
            this.creator = new UserProfile(buffer, "active_subject", false);
        } catch (Exception exc) {
        }

        try {
            this.group = new GroupInfo4(buffer, "context", false);
        } catch (Exception exc) {
        }
    }


    @Override
    public boolean equals(Object object) {
        boolean areEqual;


        if (this == object) {
            areEqual = true;
        }
        else if (object instanceof GroupCreatedEvent) {
            GroupCreatedEvent the = (GroupCreatedEvent) object;
            // Each line compares one field null-safely, in the same order as hashCode, and the
            // chain stops at the first mismatch.
            areEqual = (this.identifier == null ? the.identifier == null : this.identifier.equals(the.identifier));
            areEqual = areEqual && (this.type == null ? the.type == null : this.type.equals(the.type));
            areEqual = areEqual && (this.timestamp == null ? the.timestamp == null : this.timestamp.equals(the.timestamp));
            areEqual = areEqual && (this.creator == null ? the.creator == null : this.creator.equals(the.creator));
            areEqual = areEqual && (this.group == null ? the.group == null : this.group.equals(the.group));
        }
        else {
            areEqual = false;
        }

        return (areEqual);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.identifier, this.type, this.timestamp, this.creator, this.group);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map;


        map = new HashMap<String, Object>();

        if (this.identifier != null) {
            map.put("id", this.identifier);
        }

        if (this.type != null) {
            map.put("type", this.type);
        }

        if (this.timestamp != null) {
            map.put("timestamp", this.timestamp);
        }

        if (this.creator != null) {
            map.put("active_subject", this.creator.toMap());
        }

        if (this.group != null) {
            map.put("context", this.group.toMap());
        }

        return (map);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public GroupCreatedEvent parse(MessageBuffer buffer) throws Exception {
        return new GroupCreatedEvent(buffer);
    }


    public UserProfile getCreator() {
        return (this.creator);
    }

    public void setCreator(UserProfile creator) {
        this.creator = creator;
    }


    public GroupInfo4 getGroup() {
        return (this.group);
    }

    public void setGroup(GroupInfo4 group) {
        this.group = group;
    }


    public String getIdentifier() {
        return (this.identifier);
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }


    public String getTimestamp() {
        return (this.timestamp);
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    public String getType() {
        return (this.type);
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public String toString() {
		String str;

		str = "Identifier : " + this.identifier;
		str += ", Type : " + this.type;
		str += ", Timestamp : " + this.timestamp;
		str += ", Creator : " + this.creator;
		str += ", Group : " + this.group;
		str += "\n";


		return (str);
    }

	
    /**
     * The three strings are written unconditionally, even when null. The nested maps are written
     * only when present, unlike toMap, which skips null strings as well.
     */
    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("id", this.identifier);
        buffer.writeString("type", this.type);
        buffer.writeString("timestamp", this.timestamp);

        if (this.creator != null) {
            buffer.writeMap("active_subject", this.creator.toMap());
        }

        if (this.group != null) {
            buffer.writeMap("context", this.group.toMap());
        }
    }


    public GroupCreatedEvent(MessageBuffer buffer) throws Exception {
		super();
		this.readFields(buffer);
	}

    /**
     * Reads the named entry into a window. With isString the entry is text set as the window's
     * content; otherwise its object becomes the window's current node. readFields then works on
     * the window rather than on buffer, so the keys it looks up are those inside the named entry.
     */
    public GroupCreatedEvent(MessageBuffer buffer, String name, boolean isString) throws Exception {
        super();

        MessageBuffer window;


        window = buffer.copy();

        if (isString) {
            window.setContent(buffer.readText(name));
        }
        else {
            window.setCurrent(buffer.readObject(name));
        }

        this.readFields(window);
    }

	/**
	 * Stores the given values as they are, with no check that type matches GROUP_CREATED_TYPE.
	 */
	public GroupCreatedEvent(String identifier, String type, String timestamp, UserProfile creator, GroupInfo4 group) {
		super();
		this.identifier = identifier;
		this.type = type;
		this.timestamp = timestamp;
		this.creator = creator;
		this.group = group;
	}
}
