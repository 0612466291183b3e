/*
 * Pairs a group recipient with a message, reading both as nested objects from a MessageBuffer and
 * writing them back as nested maps. In every read and write path the group sits under the key
 * "recipient", not "group". Top-level and keyed buffer construction both end in readFromBuffer.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupMessage2 extends DataModel {
    
    private GroupInfo4 group;
    private Message2 message;
    
    public GroupMessage2() {}
    public GroupMessage2(MessageBuffer buffer) throws Exception {
        readFromBuffer(buffer);
    }
    private void readFromBuffer(MessageBuffer buffer) {
        // Each nested read has its own try, so a group that fails to parse does not stop the
        // message from loading; a failed field is left null.
        try {
            this.group = new GroupInfo4(buffer, "recipient", false);
        } catch (Exception ex) {}
        try {
            this.message = new Message2(buffer, "message", false);
        } catch (Exception ex) {}
    }

    public GroupMessage2(GroupInfo4 group, Message2 message) {
        this.group = group;
        this.message = message;
    }
    /**
     * Takes the entry under key either as serialized text loaded into a copy or as the copy's
     * current object, then reads both parts from that copy.
     */
    public GroupMessage2(MessageBuffer buffer, String key, boolean isSerialized) throws Exception {
        MessageBuffer tmp = buffer.copy();
        if (isSerialized) {
            tmp.setContent(buffer.readText(key));
        } else {
            tmp.setCurrent(buffer.readObject(key));
        }
        this.readFromBuffer(tmp);
    }    
    public GroupInfo4 getGroup() {
        return group;
    }

    public Message2 getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof GroupMessage2) {
            GroupMessage2 that = (GroupMessage2) other;
            // Null-safe on both parts; hashCode uses the same two fields.
            return ((this.group == null ? that.group == null : this.group.equals(that.group))
                && (this.message == null ? that.message == null : this.message.equals(that.message)));
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(group, message);
    }

    @Override
    public String toString() {
        String s = "Group : "+group;
        s = s + ", Message : "+message;
        return s+"\n";
    }

	public void setGroup(GroupInfo4 group) {
		this.group = group;
	}

	public void setMessage(Message2 message) {
		this.message = message;
	}

    @Override
	public Map<String, Object> toMap() throws Exception {
	    // Both toMap and writeToBuffer skip null parts, so an empty instance gives an empty map
	    // and writes nothing.
	    final Map<String, Object> map = new HashMap<>();
		if (group != null) {
			map.put("recipient", group.toMap());
		}
		if (message != null) {
			map.put("message", message.toMap());
		}
		return map;
	}
    public void writeToBuffer(final MessageBuffer buffer) throws Exception {
		if (group != null) {
			buffer.writeObject("recipient", group.toMap());
		}
		if (message != null) {
			buffer.writeObject("message", message.toMap());
		}
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeToBuffer(buffer);
        return buffer.toString();
    }

    @Override
    public GroupMessage2 parse(MessageBuffer buffer) throws Exception {
        return new GroupMessage2(buffer);
    }

}
