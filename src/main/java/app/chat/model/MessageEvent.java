/*
 * Wraps a single Message2 under the key "message". readMessage fills it from a MessageBuffer, and
 * toMap and writeTo emit it only when it is set. equality, hashing and toString rest on that one
 * field.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageEvent extends DataModel {

	private Message2 message;

    public MessageEvent() {
        super();
    }


    /**
     * If building the nested Message2 throws, the exception is dropped and message stays null.
     */
    private void readMessage(MessageBuffer buffer) {
        try {
            this.message = new Message2(buffer, "message", false);
        } catch (Exception exc) {
        }
    }


    @Override
    public boolean equals(Object object) {
        boolean areEqual;


        if (this == object) {
            areEqual = true;
        }
        else if (object instanceof MessageEvent) {
            MessageEvent the = (MessageEvent) object;
            // Equal when both messages are null or the nested equals agrees.
            areEqual = (this.message == null ? the.message == null : this.message.equals(the.message));
        }
        else {
            areEqual = false;
        }

        return (areEqual);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.message);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map;


        map = new HashMap<String, Object>();

        if (this.message != null) {
            map.put("message", this.message.toMap());
        }

        return (map);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public MessageEvent parse(MessageBuffer buffer) throws Exception {
        return new MessageEvent(buffer);
    }


    public Message2 getMessage() {
        return (this.message);
    }

    public void setMessage(Message2 message) {
        this.message = message;
    }


    @Override
    public String toString() {
		String str;
		
		
		str = "Message : " + this.message;
		str += "\n";

		return (str);
    }

	
    public void writeTo(final MessageBuffer buffer) throws Exception {
        if (this.message != null) {
            buffer.writeMap("message", this.message.toMap());
        }
    }


    public MessageEvent(MessageBuffer buffer) throws Exception {
		super();
		this.readMessage(buffer);
	}

    /**
     * The named entry is opened in a window, as text content when isString is true or as the
     * current object otherwise, and the message is read from there.
     */
    public MessageEvent(MessageBuffer buffer, String name, boolean isString) throws Exception {
        super();

        MessageBuffer window;


        window = buffer.copy();

        if (isString) {
            window.setContent(buffer.readText(name));
        }
        else {
            window.setCurrent(buffer.readObject(name));
        }

        this.readMessage(window);
    }

	public MessageEvent(Message2 message) {
		super();
		this.message = message;
	}
}
