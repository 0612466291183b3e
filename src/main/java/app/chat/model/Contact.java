/*
 * Holds a contact's seven string fields and converts them to and from a MessageBuffer and a plain
 * map. toMap, writeTo and readFrom all use the same wire keys. The camel-case fields lastName,
 * phoneKey and altKey travel as last_name, phone_key and alt_key, so readFrom reads back what
 * writeTo produces. There are no nested objects, so readFrom needs no try blocks and sets every
 * field from plain strings.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Contact
extends DataModel
{
    private String name;

    private String lastName;

    private String id;

    private String email;

    private String phoneKey;

    private String type;

    private String altKey;
    
    @Override
	public boolean equals(final Object object) {
        
        if (this == object) {
            return true;
        } else if (object instanceof Contact) {
            Contact _object = (Contact) object;
            // Two contacts are equal only when all seven fields match, each compared null-safely;
            // id is checked first but weighs no more than the rest.
            return (this.id == null ? _object.id == null : this.id.equals(_object.id)) && (this.name == null ? _object.name == null : this.name.equals(_object.name)) && (this.lastName == null ? _object.lastName == null : this.lastName.equals(_object.lastName)) && (this.email == null ? _object.email == null : this.email.equals(_object.email)) && (this.phoneKey == null ? _object.phoneKey == null : this.phoneKey.equals(_object.phoneKey)) && (this.type == null ? _object.type == null : this.type.equals(_object.type)) && (this.altKey == null ? _object.altKey == null : this.altKey.equals(_object.altKey));
        } else {
            return false;
        }
	}

    @Override
	public int hashCode() {
        // Hashes the same seven fields equals compares, keeping equal contacts on equal hash
        // codes.
        return Objects.hash(id, name, lastName, email, phoneKey, type, altKey);
    }

    @Override
	public Map<String, Object> toMap() throws Exception {
        Map<String, Object> _buffer = new HashMap<String, Object>();

        // Only non-null fields become entries; a contact with just id set gives a one-entry map
        // under "id".
        if (this.id != null) _buffer.put("id", this.id);
        if (this.name != null) _buffer.put("name", this.name);
        // Map keys use the snake-case wire names, matching writeTo and readFrom, so a rename here
        // must be made in both.
        if (this.lastName != null) _buffer.put("last_name", this.lastName);
        if (this.email != null) _buffer.put("email", this.email);
        if (this.phoneKey != null) _buffer.put("phone_key", this.phoneKey);
        if (this.type != null) _buffer.put("type", this.type);
        if (this.altKey != null) _buffer.put("alt_key", this.altKey);

        return _buffer;
    }
    
    @Override
	public String serialize(final MessageBuffer messageBuffer) throws Exception { 
    	// Fills the given buffer through writeTo and returns the buffer's text form.
    	this.writeTo(messageBuffer);
        return messageBuffer.toString();
    }
     
    @Override
	public Contact parse(final MessageBuffer messageBuffer) throws Exception {
    	return new Contact(messageBuffer);
    }
 
    public String getAltKey()
    {
        return this.altKey;
    }

    public String getEmail()
    {
        return this.email;
    }

    public String getId()
    {
        return this.id;
    }

    public String getLastName()
    {
        return this.lastName;
    }

    public String getName()
    {
        return this.name;
    }

    public String getPhoneKey()
    {
        return this.phoneKey;
    }

    public String getType()
    {
        return this.type;
    }

    @Override
	public String toString() {
        StringBuilder sb = new StringBuilder();
        // Labels differ from the wire keys: id prints as Identifier and type as UserType; null
        // fields print as the text null.
        sb.append("Identifier : " + this.id);
        sb.append(", Name : " + this.name);
        sb.append(", LastName : " + this.lastName);
        sb.append(", Email : " + this.email);
        sb.append(", PhoneKey : " + this.phoneKey);
        sb.append(", UserType : " + this.type);
        sb.append(", AltKey : " + this.altKey);
        sb.append("\n");
        return sb.toString();
    }

    public Contact() { }

    public Contact(final String id, final String name, final String lastName, final String email, final String phoneKey, final String type, final String altKey)
    {
        this.id = id;
        this.name = name;
        this.lastName = lastName;
        this.email = email;
        this.phoneKey = phoneKey;
        this.type = type;
        this.altKey = altKey;
    }

    public Contact(final MessageBuffer messageBuffer) throws Exception {
        this.readFrom(messageBuffer);
    }

    /**
     * Takes the value under key in mB. When serialized is true it arrives as text through readText
     * and setContent; otherwise it arrives as an object through readObject and setCurrent. The
     * fields are then read from the copy.
     */
    public Contact(final MessageBuffer mB, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = mB.copy();
        
        if (serialized) {
            buffer.setContent(mB.readText(key));
        } else {
            buffer.setCurrent(mB.readObject(key));
        }

        this.readFrom(buffer);
    }

    public void writeTo(final MessageBuffer messageBuffer) throws Exception {
        // Every field is written, null ones included, in the same order toMap builds its entries.
        messageBuffer.writeString("id", this.id);
        messageBuffer.writeString("name", this.name);
        messageBuffer.writeString("last_name", this.lastName);
        messageBuffer.writeString("email", this.email);
        messageBuffer.writeString("phone_key", this.phoneKey);
        messageBuffer.writeString("type", this.type);
        messageBuffer.writeString("alt_key", this.altKey);
    }

    public void setAltKey( String altKey)
    {
        this.altKey = altKey;
    }

    public void setEmail( String email)
    {
        this.email = email;
    }

    public void setId( String id)
    {
        this.id = id;
    }

    public void setLastName( String lastName)
    {
        this.lastName = lastName;
    }

    public void setName( String name)
    {
        this.name = name;
    }

    public void setPhoneKey( String phoneKey)
    {
        this.phoneKey = phoneKey;
    }

    public void setType( String type)
    {
        this.type = type;
    }

    private void readFrom(final MessageBuffer messageBuffer) {
        
        // Each key falls back to null. All seven fields are assigned, so nothing from an earlier
        // state survives a read.
        this.id = messageBuffer.readString("id", null);
        this.name = messageBuffer.readString("name", null);
        this.lastName = messageBuffer.readString("last_name", null);
        this.email = messageBuffer.readString("email", null);
        this.phoneKey = messageBuffer.readString("phone_key", null);
        this.type = messageBuffer.readString("type", null);
        this.altKey = messageBuffer.readString("alt_key", null);
    }
}
