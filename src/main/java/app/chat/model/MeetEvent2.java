/*
 * Carries a meeting event made of an event type, a call id and a nested UserProfile, and converts
 * it to and from a MessageBuffer and a plain map. The type field travels under meet_event_type and
 * subject under active_subject. readFrom, writeTo and toMap all use these names, so a record
 * written by writeTo reads back through the buffer constructor.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetEvent2
extends DataModel
{
    private String callId;

    private String type;

    private UserProfile subject;
    
    @Override
	public boolean equals(final Object object) {
        
        if (this == object) {
            return true;
        } else if (object instanceof MeetEvent2) {
            MeetEvent2 _object = (MeetEvent2) object;
            return (this.type == null ? _object.type == null : this.type.equals(_object.type)) && (this.subject == null ? _object.subject == null : this.subject.equals(_object.subject)) && (this.callId == null ? _object.callId == null : this.callId.equals(_object.callId));
        } else {
            return false;
        }
	}

    @Override
	public int hashCode() {
        return Objects.hash(type, subject, callId);
    }

    @Override
	public Map<String, Object> toMap() throws Exception {
        Map<String, Object> _buffer = new HashMap<String, Object>();

        // The wire key for type is meet_event_type, not type; anything reading this map must use
        // that name.
        if (this.type != null) _buffer.put("meet_event_type", this.type);
        if (this.subject != null) _buffer.put("active_subject", this.subject.toMap());
        if (this.callId != null) _buffer.put("call_id", this.callId);

        return _buffer;
    }
    
    @Override
	public String serialize(final MessageBuffer messageBuffer) throws Exception { 
    	this.writeTo(messageBuffer);
        return messageBuffer.toString();
    }
     
    @Override
	public MeetEvent2 parse(final MessageBuffer messageBuffer) throws Exception {
    	return new MeetEvent2(messageBuffer);
    }

    public String getCallId()
    {
        return this.callId;
    }

    public String getType()
    {
        return this.type;
    }

    @Override
	public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Type : " + this.type);
        sb.append(", User : " + this.subject);
        sb.append(", CallId : " + this.callId);
        sb.append("\n");
        return sb.toString();
    }

    public UserProfile getSubject()
    {
        return this.subject;
    }

    public MeetEvent2() { }

    public MeetEvent2(final String type, final UserProfile subject, final String callId)
    {
        this.type = type;
        this.subject = subject;
        this.callId = callId;
    }

    public MeetEvent2(final MessageBuffer messageBuffer) throws Exception {
        this.readFrom(messageBuffer);
    }

    /**
     * The value under key in mB is loaded into a copy, as text when serialized is true and as an
     * object otherwise, and readFrom reads that copy.
     */
    public MeetEvent2(final MessageBuffer mB, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = mB.copy();
        
        if (serialized) {
            buffer.setContent(mB.readText(key));
        } else {
            buffer.setCurrent(mB.readObject(key));
        }

        this.readFrom(buffer);
    }

    public void writeTo(final MessageBuffer messageBuffer) throws Exception {
        
        messageBuffer.writeString("meet_event_type", this.type);
        // The subject is skipped when null, while the two strings are always handed to
        // writeString.
        if (this.subject != null) messageBuffer.writeMap("active_subject", this.subject.toMap());
        messageBuffer.writeString("call_id", this.callId);
    }

    public void setCallId(String callId)
    {
        this.callId = callId;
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
        
        // Fields are read in writeTo order. A failed subject read is caught, so call_id is still
        // read afterwards.
        this.type = messageBuffer.readString("meet_event_type", null);
        // a missing or unreadable nested object leaves the field null
        try {
            this.subject = new UserProfile(messageBuffer, "active_subject", false);
        } catch (Exception e) { }
        this.callId = messageBuffer.readString("call_id", null);
    }
}
