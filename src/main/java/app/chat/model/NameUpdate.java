/*
 * Holds a rename notification: id, type and timestamp strings plus three nested objects. These are
 * a RenameEvent under data, a UserProfile under active_subject and a GroupInfo4 under context.
 * readFrom builds each nested object from the same buffer through that object's keyed constructor.
 * writeTo and toMap reverse this by turning each nested object into a map. equals, hashCode and
 * toMap all cover the same six fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NameUpdate extends DataModel
{

    public static final String NAME_UPDATE_TYPE = "NAME_UPDATE";
    private String id;

    private String type;

    private String timestamp;

    private RenameEvent data;

    private UserProfile subject;

    private GroupInfo4 context;
    
    @Override
	public boolean equals(final Object object) {
        
        if (this == object) {
            return true;
        } else if (object instanceof NameUpdate) {
            NameUpdate _object = (NameUpdate) object;
            // Compares field by field, null-safely; the nested objects are compared through their
            // own equals.
            return (this.id == null ? _object.id == null : this.id.equals(_object.id))
            		&& (this.type == null ? _object.type == null : this.type.equals(_object.type)) 
            		&& (this.timestamp == null ? _object.timestamp == null : this.timestamp.equals(_object.timestamp)) 
            		&& (this.data == null ? _object.data == null : this.data.equals(_object.data)) 
            		&& (this.subject == null ? _object.subject == null : this.subject.equals(_object.subject)) 
            		&& (this.context == null ? _object.context == null : this.context.equals(_object.context));
        } else {
            return false;
        }
	}

    @Override
	public int hashCode() {
        // Keeps hashing in step with the six fields equals uses.
        return Objects.hash(id, type, timestamp, data, subject, context);
    }

    @Override
	public Map<String, Object> toMap() throws Exception {
        Map<String, Object> _buffer = new HashMap<String, Object>();

        if (this.id != null) _buffer.put("id", this.id);
        if (this.type != null) _buffer.put("type", this.type);
        if (this.timestamp != null) _buffer.put("timestamp", this.timestamp);
        if (this.data != null) _buffer.put("data", this.data.toMap());
        // The subject goes out under active_subject, the same key readFrom looks up; changing only
        // one side would lose the subject on a round trip.
        if (this.subject != null) _buffer.put("active_subject", this.subject.toMap());
        if (this.context != null) _buffer.put("context", this.context.toMap());

        return _buffer;
    }
    
    @Override
	public String serialize(final MessageBuffer messageBuffer) throws Exception { 
    	this.writeTo(messageBuffer);
        return messageBuffer.toString();
    }
     
    @Override
	public NameUpdate parse(final MessageBuffer messageBuffer) throws Exception {
    	return new NameUpdate(messageBuffer);
    }
 
    public RenameEvent getData()
    {
        return this.data;
    }

    public GroupInfo4 getContext()
    {
        return this.context;
    }

    @Override
	public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Identifier : " + this.id);
        sb.append(", Type : " + this.type);
        sb.append(", Timestamp : " + this.timestamp);
        sb.append(", Data : " + this.data);
        sb.append(", User : " + this.subject);
        sb.append(", Group : " + this.context);
        sb.append("\n");
        return sb.toString();
    }

    public NameUpdate() { }

    public NameUpdate(final String id, final String type, final String timestamp, final RenameEvent data, final UserProfile subject, final GroupInfo4 context)
    {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.data = data;
        this.subject = subject;
        this.context = context;
    }

    public NameUpdate(final MessageBuffer messageBuffer) throws Exception {
        this.readFrom(messageBuffer);
    }

    /**
     * The value under key in mB is loaded into a copy, as text when serialized is true and as an
     * object otherwise, and readFrom reads that copy.
     */
    public NameUpdate(final MessageBuffer mB, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = mB.copy();
        
        if (serialized) {
            buffer.setContent(mB.readText(key));
        } else {
            buffer.setCurrent(mB.readObject(key));
        }

        this.readFrom(buffer);
    }

    public String getId()
    {
        return this.id;
    }

    public String getTimestamp()
    {
        return this.timestamp;
    }

    public String getType()
    {
        return this.type;
    }

    public UserProfile getSubject()
    {
        return this.subject;
    }


    public void writeTo(final MessageBuffer messageBuffer) throws Exception {
        messageBuffer.writeString("id", this.id);
        messageBuffer.writeString("type", this.type);
        messageBuffer.writeString("timestamp", this.timestamp);
        // Each nested object is written only when set; a record with only its strings set writes
        // just id, type and timestamp.
        if (this.data != null) messageBuffer.writeMap("data", this.data.toMap());
        if (this.subject != null) messageBuffer.writeMap("active_subject", this.subject.toMap());
        if (this.context != null) messageBuffer.writeMap("context", this.context.toMap());
    }

    public void setData( RenameEvent data)
    {
        this.data = data;
    }

    public void setContext( GroupInfo4 context)
    {
        this.context = context;
    }

    public void setId( String id)
    {
        this.id = id;
    }

    public void setTimestamp( String timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setType( String type)
    {
        this.type = type;
    }


    public void setSubject( UserProfile subject)
    {
        this.subject = subject;
    }

    private void readFrom(final MessageBuffer messageBuffer) {
        
        this.id = messageBuffer.readString("id", null);
        this.type = messageBuffer.readString("type", null);
        this.timestamp = messageBuffer.readString("timestamp", null);
        // a missing or unreadable nested object leaves the field null
        try {
            // Each nested read has its own try, so a failure on data still lets subject and
            // context be read.
            this.data = new RenameEvent(messageBuffer, "data", false);
        } catch (Exception e) { }
        try {
            this.subject = new UserProfile(messageBuffer, "active_subject", false);
        } catch (Exception e) { }
        try {
            // Passing false makes the GroupInfo4 constructor take the value under context through
            // readObject rather than as text.
            this.context = new GroupInfo4(messageBuffer, "context", false);
        } catch (Exception e) { }
    }
}
