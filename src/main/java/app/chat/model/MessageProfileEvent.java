/*
 * Wraps one Message2 that sits under the key "message_profile". readProfile fills it from a
 * MessageBuffer, and toMap and writeTo write it back under that key only when it is set. equals,
 * hashCode and toString depend on this field alone.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageProfileEvent extends DataModel {

	private Message2 profile;

    public MessageProfileEvent() {
        super();
    }


    /**
     * A failure building the nested Message2 is swallowed, leaving profile null.
     */
    private void readProfile(MessageBuffer buffer) {
        try {
            this.profile = new Message2(buffer, "message_profile", false);
        } catch (Exception exc) {
        }
    }


    @Override
    public boolean equals(Object object) {
        boolean areEqual;


        if (this == object) {
            areEqual = true;
        }
        else if (object instanceof MessageProfileEvent) {
            MessageProfileEvent the = (MessageProfileEvent) object;
            // Null matches only null; otherwise Message2.equals decides.
            areEqual = (this.profile == null ? the.profile == null : this.profile.equals(the.profile));
        }
        else {
            areEqual = false;
        }

        return (areEqual);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.profile);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map;


        map = new HashMap<String, Object>();

        if (this.profile != null) {
            map.put("message_profile", this.profile.toMap());
        }

        return (map);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public MessageProfileEvent parse(MessageBuffer buffer) throws Exception {
        return new MessageProfileEvent(buffer);
    }


    public Message2 getProfile() {
        return (this.profile);
    }

    public void setProfile(Message2 profile) {
        this.profile = profile;
    }


    @Override
    public String toString() {
		String str;
		
		
		// The label is "Message" although the field is profile.
		str = "Message : " + this.profile;
		str += "\n";
		
		return (str);
    }

	
    public void writeTo(final MessageBuffer buffer) throws Exception {
        if (this.profile != null) {
            buffer.writeMap("message_profile", this.profile.toMap());
        }
    }


    public MessageProfileEvent(MessageBuffer buffer) throws Exception {
		super();
		this.readProfile(buffer);
	}

    /**
     * Opens the named entry in a window, as text when isString is true or as an object otherwise,
     * and reads the profile from it.
     */
    public MessageProfileEvent(MessageBuffer buffer, String name, boolean isString) throws Exception {
        super();

        MessageBuffer window;


        window = buffer.copy();

        if (isString) {
            window.setContent(buffer.readText(name));
        }
        else {
            window.setCurrent(buffer.readObject(name));
        }

        this.readProfile(window);
    }

	public MessageProfileEvent(Message2 profile) {
		super();
		this.profile = profile;
	}
}
