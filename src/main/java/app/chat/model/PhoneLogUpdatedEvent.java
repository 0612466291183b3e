/*
 * Models a phone-log-updated notification: type, id, timestamp, a persistence flag and a nested
 * LastUpdate payload. readFields fills these from a MessageBuffer, and toMap and writeTo emit them
 * under the keys "type", "id", "timestamp", "persistent" and "data". The persistence flag is kept
 * as a string and is converted to and from a boolean only in the accessors and the full
 * constructor. equals and hashCode compare the raw string, not the boolean.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneLogUpdatedEvent extends DataModel {

//---------------------------------------------------------------------------------//
//    Constants.                                                                   //
//---------------------------------------------------------------------------------//
    public static final String PHONE_LOG_UPDATED_TYPE = "PHONE_LOG_UPDATED";

//---------------------------------------------------------------------------------//
//    Instance variables.                                                          //
//---------------------------------------------------------------------------------//

    private String type;
    private String notificationId;
    private String timestamp;
    // Stored as "ON" or "OFF".
    private String persistent;

    private LastUpdate data;

//---------------------------------------------------------------------------------//
//    Methods.                                                                     //
//---------------------------------------------------------------------------------//

    public PhoneLogUpdatedEvent() {
        super();
    }


    /**
     * "persistent" is stored exactly as read, so a value such as "on" or "YES" is kept and written
     * back unchanged. The nested payload is built in its own try; a failure leaves data null.
     */
    private void readFields(MessageBuffer buffer) {
        this.type = buffer.readString("type", null);
        this.notificationId = buffer.readString("id", null);
        this.timestamp = buffer.readString("timestamp", null);
        this.persistent = buffer.readString("persistent", null);

        try {
            this.data = new LastUpdate(buffer, "data", false);
        } catch (Exception exc) {
        }
    }


    @Override
    public boolean equals(Object object) {
        boolean areEqual;


        if (this == object) {
            areEqual = true;
        }
        else if (object instanceof PhoneLogUpdatedEvent) {
            PhoneLogUpdatedEvent the = (PhoneLogUpdatedEvent) object;
            areEqual = (this.type == null ? the.type == null : this.type.equals(the.type));
            areEqual = areEqual && (this.notificationId == null ? the.notificationId == null : this.notificationId.equals(the.notificationId));
            areEqual = areEqual && (this.timestamp == null ? the.timestamp == null : this.timestamp.equals(the.timestamp));
            // Compares the raw strings, so "OFF" and null differ here even though isPersistent
            // returns false for both.
            areEqual = areEqual && (this.persistent == null ? the.persistent == null : this.persistent.equals(the.persistent));
            areEqual = areEqual && (this.data == null ? the.data == null : this.data.equals(the.data));
        }
        else {
            areEqual = false;
        }

        return (areEqual);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent, this.data);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map;

        map = new HashMap<String, Object>();

        if (this.type != null) {
            map.put("type", this.type);
        }

        if (this.notificationId != null) {
            map.put("id", this.notificationId);
        }

        if (this.timestamp != null) {
            map.put("timestamp", this.timestamp);
        }

        if (this.persistent != null) {
            map.put("persistent", this.persistent);
        }

        if (this.data != null) {
            map.put("data", this.data.toMap());
        }

        return (map);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public PhoneLogUpdatedEvent parse(MessageBuffer buffer) throws Exception {
        return new PhoneLogUpdatedEvent(buffer);
    }


    public LastUpdate getData() {
        return (this.data);
    }

    public void setData(LastUpdate data) {
        this.data = data;
    }


    public String getNotificationId() {
        return (this.notificationId);
    }

    public void setNotificationId(String id) {
        this.notificationId = id;
    }


    /**
     * True only for the exact string "ON". "OFF", null, "on" and any other value all give false,
     * because the constant is the receiver of equals and the check is case-sensitive.
     */
    public boolean isPersistent() {
        boolean isPersistent;


        if ("ON".equals(this.persistent)) {
            isPersistent = true;
        }
        else {
            isPersistent = false;
        }

        return (isPersistent);
    }

    /**
     * Always stores one of the two canonical strings, so a flag set here round-trips through
     * isPersistent: true gives "ON" and reads back true.
     */
    public void setPersistent(boolean persistent) {
        if (persistent) {
            this.persistent = "ON";
        }
        else {
            this.persistent = "OFF";
        }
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

		str = "Type : " + this.type;
		str += ", NotificationId : " + this.notificationId;
		str += ", Timestamp : " + this.timestamp;
		str += ", Persistent : " + this.persistent;
		str += ", Data : " + this.data;
		str += "\n";


		return (str);
    }

	
    /**
     * All four strings are written even when null, whereas the data map is written only when
     * present; toMap skips nulls in every field.
     */
    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("type", this.type);
        buffer.writeString("id", this.notificationId);
        buffer.writeString("timestamp", this.timestamp);
        buffer.writeString("persistent", this.persistent);

        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
    }


    public PhoneLogUpdatedEvent(MessageBuffer buffer) throws Exception {
		super();
		this.readFields(buffer);
	}

    /**
     * Opens the named entry in a window, as text content when isString is true or as the current
     * object otherwise, and reads all fields from the window.
     */
    public PhoneLogUpdatedEvent(MessageBuffer buffer, String name, boolean isString) throws Exception {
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
	 * The boolean goes through the same "ON"/"OFF" mapping as setPersistent, so an event built
	 * this way never holds any other flag string.
	 */
	public PhoneLogUpdatedEvent(String type, String id, String timestamp, boolean persistent, LastUpdate data) {
		super();
		this.type = type;
		this.notificationId = id;
		this.timestamp = timestamp;

		if (persistent) {
            this.persistent = "ON";
        }
		else {
		    this.persistent = "OFF";
        }

		this.data = data;
	}
}
