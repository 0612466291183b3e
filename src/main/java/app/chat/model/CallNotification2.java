/*
 * Models a notification made of a type, id, timestamp, persistence flag and a nested call-info
 * payload, moving it between MessageBuffer data and plain maps. All buffer constructors go through
 * readFromBuffer; output goes through toMap or writeToBuffer, with serialize wrapping the latter.
 * The flag is stored as text, so the boolean constructor, setPersistent and isPersistent translate
 * to and from "ON"/"OFF", while a buffer read keeps whatever string arrives.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallNotification2 extends DataModel {
    
    public static final String MEET_END_CALL = "MEET_END_CALL";
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Raw flag text: the boolean entry points store only "ON" or "OFF", but readFromBuffer can
     * leave any string or null here.
     */
    private String persistent;
    private CallInfo5 data;
    
    public CallNotification2() {}
    public CallNotification2(MessageBuffer buffer) throws Exception {
        readFromBuffer(buffer);
    }
    private void readFromBuffer(MessageBuffer buffer) {
        this.type = buffer.readString("type", null);
        // The notification id travels under the short key "id" here, in toMap and in
        // writeToBuffer.
        this.notificationId = buffer.readString("id", null);
        this.timestamp = buffer.readString("timestamp", null);
        this.persistent = buffer.readString("persistent", null);
        // A payload that fails to parse is ignored and data stays null, so the other four fields
        // still load.
        try {
            this.data = new CallInfo5(buffer, "data", false);
        } catch (Exception ex) {}
    }

    public CallNotification2(String type, String notificationId, String timestamp, boolean persistent, CallInfo5 data) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // true becomes "ON" and false becomes "OFF", so a notification built this way never holds
        // a null flag.
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
        this.data = data;
    }
    /**
     * Reads the notification from the entry under key: as text loaded into a copy when
     * isSerialized is true, otherwise as the copy's current object.
     */
    public CallNotification2(MessageBuffer buffer, String key, boolean isSerialized) throws Exception {
        MessageBuffer tmp = buffer.copy();
        if (isSerialized) {
            tmp.setContent(buffer.readText(key));
        } else {
            tmp.setCurrent(buffer.readObject(key));
        }
        this.readFromBuffer(tmp);
    }    
    public CallInfo5 getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    /**
     * Case-sensitive match on "ON" only. A buffer value of "on", "true", "OFF" or a missing key
     * all give false.
     */
    public boolean isPersistent() {
        if ("ON".equals(persistent)) {
            return true;
        } else {
            return false;
        }
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof CallNotification2) {
            CallNotification2 that = (CallNotification2) other;
            // Compares the raw flag strings, so a notification holding "OFF" and one holding null
            // are unequal even though isPersistent returns false for both.
            return ((this.type == null ? that.type == null : this.type.equals(that.type))
                && (this.notificationId == null ? that.notificationId == null : this.notificationId.equals(that.notificationId))
                && (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp))
                && (this.persistent == null ? that.persistent == null : this.persistent.equals(that.persistent))
                && (this.data == null ? that.data == null : this.data.equals(that.data)));
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    @Override
    public String toString() {
        String s = "Type : "+type;
        s = s + ", NotificationId : "+notificationId;
        s = s + ", Timestamp : "+timestamp;
        s = s + ", Persistent : "+persistent;
        s = s + ", Data : "+data;
        return s+"\n";
    }

    public void setData(CallInfo5 data) {
        this.data = data;
    }

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public void setPersistent(boolean persist) {
		if (persist) {
        this.persistent = "ON";
    } else {
        this.persistent = "OFF";
    }
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}

    @Override
	public Map<String, Object> toMap() throws Exception {
	    // Keys are added only for non-null fields; a notification built from an empty buffer gives
	    // an empty map.
	    final Map<String, Object> map = new HashMap<>();
		if (type != null) {
			map.put("type", type);
		}
		if (notificationId != null) {
			map.put("id", notificationId);
		}
		if (timestamp != null) {
			map.put("timestamp", timestamp);
		}
		if (persistent != null) {
			map.put("persistent", persistent);
		}
		if (data != null) {
			map.put("data", data.toMap());
		}
		return map;
	}
    /**
     * The four strings are passed on unchecked; only the payload is guarded, written as a nested
     * object built from its map.
     */
    public void writeToBuffer(final MessageBuffer buffer) throws Exception {
		buffer.writeString("type", type);
		buffer.writeString("id", notificationId);
		buffer.writeString("timestamp", timestamp);
		buffer.writeString("persistent", persistent);
		if (data != null) {
			buffer.writeObject("data", data.toMap());
		}
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeToBuffer(buffer);
        return buffer.toString();
    }

    @Override
    public CallNotification2 parse(MessageBuffer buffer) throws Exception {
        return new CallNotification2(buffer);
    }

}
