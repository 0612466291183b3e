/*
 * Carries two string lists, message ids under "ids" and actions under "actions". readFields fills
 * them from a MessageBuffer, and toMap and writeTo emit them under the same keys. Equality and
 * hashing use both lists, so the order of elements matters.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessageIdsEvent extends DataModel {

	private List<String> messageIds;
	private List<String> actions;

    public MessageIdsEvent() {
        super();
    }


    /**
     * Each list is read separately with false as the second argument to readStringList. A failure
     * on "ids" leaves messageIds null and "actions" is still read.
     */
    private void readFields(MessageBuffer buffer) {
        try {
            this.messageIds = buffer.readStringList("ids", false);
        } catch (Exception exc) {
        }

        try {
            this.actions = buffer.readStringList("actions", false);
        } catch (Exception exc) {
        }
    }


    @Override
    public boolean equals(Object object) {
        boolean areEqual;


        if (this == object) {
            areEqual = true;
        }
        else if (object instanceof MessageIdsEvent) {
            MessageIdsEvent the = (MessageIdsEvent) object;
            // List equality compares element by element in order, so [a, b] and [b, a] do not
            // match.
            areEqual = (this.messageIds == null ? the.messageIds == null : this.messageIds.equals(the.messageIds));
            areEqual = areEqual && (this.actions == null ? the.actions == null : this.actions.equals(the.actions));
        }
        else {
            areEqual = false;
        }

        return (areEqual);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.messageIds, this.actions);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map;

        map = new HashMap<String, Object>();

        if (this.messageIds != null) {
            map.put("ids", this.messageIds);
        }

        if (this.actions != null) {
            map.put("actions", this.actions);
        }

        return (map);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public MessageIdsEvent parse(MessageBuffer buffer) throws Exception {
        return new MessageIdsEvent(buffer);
    }


    /**
     * Returns the stored list itself, so changes a caller makes to it change this event.
     */
    public List<String> getActions() {
        return (this.actions);
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }


    public List<String> getMessageIds() {
        return (this.messageIds);
    }

    public void setMessageIds(List<String> ids) {
        this.messageIds = ids;
    }


    @Override
    public String toString() {
		String str;
		
		str = "MessageIds : " + this.messageIds;
		str += ", Actions : " + this.actions;
		str += "\n";
		
		return (str);
    }

	
    /**
     * Both collections are written whether or not they are null, unlike toMap, which skips null
     * lists.
     */
    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeCollection("ids", this.messageIds);
        buffer.writeCollection("actions", this.actions);
    }


    public MessageIdsEvent(MessageBuffer buffer) throws Exception {
		super();
		this.readFields(buffer);
	}

    /**
     * Reads the named entry into a window, as text content when isString is true or as the current
     * object otherwise, then parses both lists from the window.
     */
    public MessageIdsEvent(MessageBuffer buffer, String name, boolean isString) throws Exception {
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

	public MessageIdsEvent(List<String> ids, List<String> actions) {
		super();
		this.messageIds = ids;
		this.actions = actions;
	}
}
