/*
 * Holds one campaign notification record (key, type and time strings plus a nested UserProfile and
 * TextLink) and moves it between object form, a MessageBuffer and a plain map. readFrom fills the
 * fields from a buffer and is reached only through the buffer constructors or parse. writeTo and
 * serialize push the fields back out. toMap turns both nested objects into their own toMap output.
 * equals and hashCode cover the same five fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CampaignNfi
extends DataModel
{
	public static final String CAMPAIGN_TYPE = "CampaignNFI";
    private String key;

    private String type;

    private String time;

    private UserProfile entity;

    private TextLink data;
    
    @Override
	public boolean equals(final Object object) {
        
        if (this == object) {
            return true;
        } else if (object instanceof CampaignNfi) {
            CampaignNfi _object = (CampaignNfi) object;
            // Each field pair counts as equal when both are null or equals holds; a null on only
            // one side makes the whole result false.
            return (this.key == null ? _object.key == null : this.key.equals(_object.key)) 
            		&& (this.type == null ? _object.type == null : this.type.equals(_object.type)) 
            		&& (this.time == null ? _object.time == null : this.time.equals(_object.time)) 
            		&& (this.entity == null ? _object.entity == null : this.entity.equals(_object.entity)) 
            		&& (this.data == null ? _object.data == null : this.data.equals(_object.data));
        } else {
            return false;
        }
	}

    @Override
	public int hashCode() {
        // Hashes exactly the fields equals compares, so equal records hash alike; a field added to
        // equals must be added here too.
        return Objects.hash(key, type, time, entity, data);
    }

    @Override
	public Map<String, Object> toMap() throws Exception {
        // Null fields are left out, so a record with nothing set yields an empty map rather than
        // keys mapped to null.
        Map<String, Object> _buffer = new HashMap<String, Object>();

        if (this.key != null) _buffer.put("key", this.key);
        if (this.type != null) _buffer.put("type", this.type);
        if (this.time != null) _buffer.put("time", this.time);
        if (this.entity != null) _buffer.put("entity", this.entity.toMap());
        if (this.data != null) _buffer.put("data", this.data.toMap());

        return _buffer;
    }
    
    @Override
	public String serialize(final MessageBuffer messageBuffer) throws Exception { 
    	// Writes into the caller's buffer and returns that buffer's toString; the buffer keeps the
    	// written fields afterwards.
    	this.writeTo(messageBuffer);
        return messageBuffer.toString();
    }
     
    @Override
	public CampaignNfi parse(final MessageBuffer messageBuffer) throws Exception {
    	return new CampaignNfi(messageBuffer);
    }
 
    public TextLink getData()
    {
        return this.data;
    }

    public String getKey()
    {
        return this.key;
    }

    @Override
	public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Key : " + this.key);
        sb.append(", Type : " + this.type);
        sb.append(", Time : " + this.time);
        sb.append(", User : " + this.entity);
        sb.append(", Data : " + this.data);
        sb.append("\n");
        return sb.toString();
    }

    public CampaignNfi() { }

    public CampaignNfi(final String key, final String type, final String time, final UserProfile entity, final TextLink data)
    {
        this.key = key;
        this.type = type;
        this.time = time;
        this.entity = entity;
        this.data = data;
    }

    public CampaignNfi(final MessageBuffer messageBuffer) throws Exception {
        this.readFrom(messageBuffer);
    }

    /**
     * Reads a record stored under key in mB. When serialized is true, readText supplies the value
     * and it becomes the copy's content. Otherwise readObject's result becomes the copy's current
     * object. readFrom then runs on the copy, not on mB.
     */
    public CampaignNfi(final MessageBuffer mB, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = mB.copy();
        
        if (serialized) {
            buffer.setContent(mB.readText(key));
        } else {
            buffer.setCurrent(mB.readObject(key));
        }

        this.readFrom(buffer);
    }

    public String getTime()
    {
        return this.time;
    }

    public String getType()
    {
        return this.type;
    }

    public UserProfile getEntity()
    {
        return this.entity;
    }

    public void writeTo(final MessageBuffer messageBuffer) throws Exception {
        // The three strings go to writeString even when null, unlike toMap, which drops them; the
        // nested maps are written only when present.
        messageBuffer.writeString("key", this.key);
        messageBuffer.writeString("type", this.type);
        messageBuffer.writeString("time", this.time);
        if (this.entity != null) messageBuffer.writeMap("entity", this.entity.toMap());
        if (this.data != null) messageBuffer.writeMap("data", this.data.toMap());
    }

    public void setData( TextLink data)
    {
        this.data = data;
    }

    public void setKey( String key)
    {
        this.key = key;
    }

    public void setTime( String time)
    {
        this.time = time;
    }

    public void setType( String type)
    {
        this.type = type;
    }

    public void setEntity( UserProfile entity)
    {
        this.entity = entity;
    }

    private void readFrom(final MessageBuffer messageBuffer) {
        
        this.key = messageBuffer.readString("key", null);
        this.type = messageBuffer.readString("type", null);
        this.time = messageBuffer.readString("time", null);
        // a missing or unreadable nested object leaves the field null
        try {
            // Passing false takes the readObject branch, so the nested value under "entity" is
            // expected as an object, not as text.
            this.entity = new UserProfile(messageBuffer, "entity", false);
        } catch (Exception e) { }
        try {
            this.data = new TextLink(messageBuffer, "data", false);
        } catch (Exception e) { }
    }
}
