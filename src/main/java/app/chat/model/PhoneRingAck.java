/*
 * Holds an acknowledgement of a phone ring, made of type, id and timestamp strings, a persistence
 * flag and a nested CallInvite2. It converts the record to and from a MessageBuffer and a plain
 * map. The flag is kept as a string: the boolean constructor and setPersistent store ON or OFF,
 * and isPersistent maps it back to a boolean. readFrom and writeTo copy the raw string unchanged.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneRingAck
extends DataModel
{

    public static final String PHONE_RING_ACK_TYPE = "PHONE_RING_ACK";
    private String id;

    private String timestamp;

    private String type;

    /**
     * Stored as text, not a boolean. This class's own setters assign only ON or OFF, but readFrom
     * may load any string or null.
     */
    private String persistent;

    private CallInvite2 data;
    
    @Override
	public boolean equals(final Object object) {
        
        if (this == object) {
            return true;
        } else if (object instanceof PhoneRingAck) {
            PhoneRingAck _object = (PhoneRingAck) object;
            return (this.type == null ? _object.type == null : this.type.equals(_object.type)) && (this.id == null ? _object.id == null : this.id.equals(_object.id)) && (this.timestamp == null ? _object.timestamp == null : this.timestamp.equals(_object.timestamp)) && (this.persistent == null ? _object.persistent == null : this.persistent.equals(_object.persistent)) && (this.data == null ? _object.data == null : this.data.equals(_object.data));
        } else {
            return false;
        }
	}

    @Override
	public int hashCode() {
        return Objects.hash(type, id, timestamp, persistent, data);
    }

    @Override
	public Map<String, Object> toMap() throws Exception {
        Map<String, Object> _buffer = new HashMap<String, Object>();

        if (this.type != null) _buffer.put("type", this.type);
        if (this.id != null) _buffer.put("id", this.id);
        if (this.timestamp != null) _buffer.put("timestamp", this.timestamp);
        if (this.persistent != null) _buffer.put("persistent", this.persistent);
        if (this.data != null) _buffer.put("data", this.data.toMap());

        return _buffer;
    }
    
    @Override
	public String serialize(final MessageBuffer messageBuffer) throws Exception { 
    	this.writeTo(messageBuffer);
        return messageBuffer.toString();
    }
     
    @Override
	public PhoneRingAck parse(final MessageBuffer messageBuffer) throws Exception {
    	return new PhoneRingAck(messageBuffer);
    }
 
    public CallInvite2 getData()
    {
        return this.data;
    }

    public String getId()
    {
        return this.id;
    }

    @Override
	public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Type : " + this.type);
        sb.append(", NotificationId : " + this.id);
        sb.append(", Timestamp : " + this.timestamp);
        sb.append(", Persistent : " + this.persistent);
        sb.append(", Data : " + this.data);
        sb.append("\n");
        return sb.toString();
    }

    public PhoneRingAck() { }

    /**
     * The boolean is turned into ON or OFF here, so a record built this way always has a non-null
     * flag.
     */
    public PhoneRingAck(final String type, final String id, final String timestamp, final boolean persistent, final CallInvite2 data)
    {
        this.type = type;
        this.id = id;
        this.timestamp = timestamp;
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
        this.data = data;
    }

    public PhoneRingAck(final MessageBuffer messageBuffer) throws Exception {
        this.readFrom(messageBuffer);
    }

    /**
     * The value under key in mB goes into a copy, as text when serialized is true and as an object
     * otherwise, and the fields are read from that copy.
     */
    public PhoneRingAck(final MessageBuffer mB, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = mB.copy();
        
        if (serialized) {
            buffer.setContent(mB.readText(key));
        } else {
            buffer.setCurrent(mB.readObject(key));
        }

        this.readFrom(buffer);
    }

    /**
     * Only the exact text ON gives true; null, OFF, a lower-case on or any other stored value
     * gives false. For example, setPersistent(true) stores ON and this returns true, while a
     * buffer holding "true" leads to false.
     */
    public boolean isPersistent()
    {
        boolean result = false;
        if ("ON".equals(this.persistent)) {
            result = true;
        }
        return result;
    }

    public String getTimestamp()
    {
        return this.timestamp;
    }

    public String getType()
    {
        return this.type;
    }


    public void writeTo(final MessageBuffer messageBuffer) throws Exception {
        messageBuffer.writeString("type", this.type);
        messageBuffer.writeString("id", this.id);
        messageBuffer.writeString("timestamp", this.timestamp);
        // The raw flag string is written as it stands, null included; it is not normalised to ON
        // or OFF.
        messageBuffer.writeString("persistent", this.persistent);
        if (this.data != null) messageBuffer.writeMap("data", this.data.toMap());
    }


    public void setId( String id)
    {
        this.id = id;
    }

    /**
     * Uses the same mapping as the constructor; no setter takes a string, so a value other than ON
     * or OFF can come only from readFrom.
     */
    public void setPersistent( boolean persistent)
    {
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    public void setTimestamp( String timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setType( String type)
    {
        this.type = type;
    }

    public void setData( CallInvite2 data)
    {
        this.data = data;
    }

    private void readFrom(final MessageBuffer messageBuffer) {
        
        this.type = messageBuffer.readString("type", null);
        this.id = messageBuffer.readString("id", null);
        this.timestamp = messageBuffer.readString("timestamp", null);
        // The flag is kept exactly as read; isPersistent interprets it later.
        this.persistent = messageBuffer.readString("persistent", null);
        // a missing or unreadable nested object leaves the field null
        try {
            // Passing false makes CallInvite2 take the object under data rather than text.
            this.data = new CallInvite2(messageBuffer, "data", false);
        } catch (Exception e) { }
    }
}
