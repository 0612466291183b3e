/*
 * Wraps a single nested UserProfile stored under tracker_profile and moves it between object form,
 * a MessageBuffer and a plain map. readFrom builds the profile from the buffer through its keyed
 * constructor, and writeTo and toMap turn it back into a map. equals and hashCode depend only on
 * that one field.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TrackerProfileEvent
extends DataModel{
	
    private UserProfile trackerProfile;
    
    @Override
	public boolean equals(final Object object) {
        
        if (this == object) {
            return true;
        } else if (object instanceof TrackerProfileEvent) {
            TrackerProfileEvent _object = (TrackerProfileEvent) object;
            return (this.trackerProfile == null ? _object.trackerProfile == null : this.trackerProfile.equals(_object.trackerProfile)) ;
        } else {
            return false;
        }
	}

    @Override
	public int hashCode() {
        return Objects.hash(trackerProfile);
    }

    @Override
	public Map<String, Object> toMap() throws Exception {
        Map<String, Object> _buffer = new HashMap<String, Object>();

        // With no profile the map is empty; with one it holds a single tracker_profile entry whose
        // value is the profile's own map.
        if (this.trackerProfile != null) _buffer.put("tracker_profile", this.trackerProfile.toMap());

        return _buffer;
    }
    
    @Override
	public String serialize(final MessageBuffer messageBuffer) throws Exception { 
    	this.writeTo(messageBuffer);
        return messageBuffer.toString();
    }
     
    @Override
	public TrackerProfileEvent parse(final MessageBuffer messageBuffer) throws Exception {
    	return new TrackerProfileEvent(messageBuffer);
    }

    public UserProfile getTrackerProfile()
    {
        return this.trackerProfile;
    }

    @Override
	public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TrackerProfile : " + this.trackerProfile);
        sb.append("\n");
        return sb.toString();
    }

    public TrackerProfileEvent() { }

    public TrackerProfileEvent(final UserProfile trackerProfile)
    {
        this.trackerProfile = trackerProfile;
    }

    public TrackerProfileEvent(final MessageBuffer messageBuffer) throws Exception {
        this.readFrom(messageBuffer);
    }

    /**
     * Loads the value under key in mB into a copy, as text when serialized is true and as an
     * object otherwise, then reads the profile out of it.
     */
    public TrackerProfileEvent(final MessageBuffer mB, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = mB.copy();
        
        if (serialized) {
            buffer.setContent(mB.readText(key));
        } else {
            buffer.setCurrent(mB.readObject(key));
        }

        this.readFrom(buffer);
    }


    public void writeTo(final MessageBuffer messageBuffer) throws Exception {
        // Nothing is added to the buffer when the profile is null, so serialize then returns the
        // buffer's text unchanged by this record.
        if (this.trackerProfile != null) messageBuffer.writeMap("tracker_profile", this.trackerProfile.toMap());
    }

    public void setTrackerProfile( UserProfile trackerProfile)
    {
        this.trackerProfile = trackerProfile;
    }

    private void readFrom(final MessageBuffer messageBuffer) {
        
        // a missing or unreadable nested object leaves the field null
        try {
            // Passing false makes UserProfile look up tracker_profile as an object rather than as
            // text.
            this.trackerProfile = new UserProfile(messageBuffer, "tracker_profile", false);
        } catch (Exception e) { }
    }

}
