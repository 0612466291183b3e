/*
 * Carries a tracker's UserProfile with latitude, longitude and a timestamp, all held as strings,
 * and maps them to and from a MessageBuffer or a plain map. parseFields reads the nested profile
 * from tracker_profile and the strings from latitude, longitude and timestamp_ms. writeFields and
 * toMap use the same keys, so a value written under timestamp_ms is what parseFields later reads
 * into timestamp. Coordinates and time are never converted or checked, so "48.85" stays the text
 * "48.85". equals and hashCode cover all four fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LocationUpdate extends DataModel{


    private UserProfile trackerProfile;
    private String latitude;
    private String longitude;
    private String timestamp;

    public LocationUpdate(){
        super();
    }

    /**
     * The profile parse has its own try block so that a bad tracker_profile entry leaves
     * trackerProfile null while the three string fields below are still read.
     */
    private void parseFields(MessageBuffer msgBuffer){
        try{
            this.trackerProfile = new UserProfile(msgBuffer, "tracker_profile", false);
        }catch(Exception e){
        }
        // Each string is read with null passed as the fallback argument.
        this.latitude = msgBuffer.readString("latitude", null);
        this.longitude = msgBuffer.readString("longitude", null);
        // The buffer key is timestamp_ms while the field, getter and setter say timestamp;
        // renaming the key would stop data written under the old key from mapping onto this field.
        this.timestamp = msgBuffer.readString("timestamp_ms", null);
    }

    public void setTimestamp(String timestamp){
        this.timestamp = timestamp;
    }

    public void setTrackerProfile(UserProfile trackerProfile){
        this.trackerProfile = trackerProfile;
    }

    /**
     * Tests for the equality between one {@link LocationUpdate} and another object.
     * @param object {@link Object}.
     * @return boolean True if all fields of both objects are equal.
     */
    @Override public boolean equals(Object object){
        if(this == object){
            return true;
        }
        if(!(object instanceof LocationUpdate)){
            return false;
        }
        LocationUpdate dataModel = (LocationUpdate) object;
        // Fields are compared in turn and the first mismatch returns false; null matches only
        // null.
        if(this.trackerProfile == null? dataModel.trackerProfile != null : !this.trackerProfile.equals(dataModel.trackerProfile)){
            return false;
        }
        if(this.latitude == null? dataModel.latitude != null : !this.latitude.equals(dataModel.latitude)){
            return false;
        }
        if(this.longitude == null? dataModel.longitude != null : !this.longitude.equals(dataModel.longitude)){
            return false;
        }
        if(this.timestamp == null? dataModel.timestamp != null : !this.timestamp.equals(dataModel.timestamp)){
            return false;
        }
        return true;
    }

    @Override public int hashCode(){
        // Uses the same four fields as equals, which keeps equal instances hashing alike; a field
        // added to one method has to be added to the other.
        return Objects.hash(this.trackerProfile, this.latitude, this.longitude, this.timestamp);
    }

    /**
     * Only non-null fields become entries, so an instance holding just latitude "1.5" yields a
     * one-entry map.
     */
    @Override public Map<String, Object> toMap() throws Exception{
        Map<String, Object> msgData = new HashMap<>();
        if(this.trackerProfile != null){
            msgData.put("tracker_profile", this.trackerProfile.toMap());
        }
        if(this.latitude != null){
            msgData.put("latitude", this.latitude);
        }
        if(this.longitude != null){
            msgData.put("longitude", this.longitude);
        }
        if(this.timestamp != null){
            msgData.put("timestamp_ms", this.timestamp);
        }
        return msgData;
    }

    @Override public String serialize(MessageBuffer msgBuffer) throws Exception{
        this.writeFields(msgBuffer);
        return msgBuffer.toString();
    }

    @Override public LocationUpdate parse(MessageBuffer msgBuffer) throws Exception{
        return new LocationUpdate(msgBuffer);
    }

    public String getLatitude(){
        return this.latitude;
    }

    public String getLongitude(){
        return this.longitude;
    }

    @Override public String toString(){
        String representation = "TrackerProfile : " + this.trackerProfile;
        representation = representation + ", Latitude : " + this.latitude;
        representation = representation + ", Longitude : " + this.longitude;
        representation = representation + ", Timestamp : " + this.timestamp;
        return representation + "\n";
    }

    public String getTimestamp(){
        return this.timestamp;
    }

    public UserProfile getTrackerProfile(){
        return this.trackerProfile;
    }

    /**
     * Unlike toMap, the three string fields are passed to writeString even when null; only the
     * nested profile is skipped when absent.
     */
    public void writeFields(final MessageBuffer msgBuffer) throws Exception{
        if(this.trackerProfile != null){
            msgBuffer.writeMap("tracker_profile", this.trackerProfile.toMap());
        }
        msgBuffer.writeString("latitude", this.latitude);
        msgBuffer.writeString("longitude", this.longitude);
        msgBuffer.writeString("timestamp_ms", this.timestamp);
    }

    public void setLatitude(String latitude){
        this.latitude = latitude;
    }

    public void setLongitude(String longitude){
        this.longitude = longitude;
    }

    public LocationUpdate(MessageBuffer msgBuffer) throws Exception{
        this.parseFields(msgBuffer);
    }

    /**
     * Reads the entry called name from msgBuffer and parses it on a copy; with inAList true the
     * entry is read as text and set as content, otherwise it is read as an object and set as
     * current.
     */
    public LocationUpdate(MessageBuffer msgBuffer, String name, boolean inAList) throws Exception{
        MessageBuffer msgBufferCopy = msgBuffer.copy();
        if(inAList){
            msgBufferCopy.setContent(msgBuffer.readText(name));
        }else{
            msgBufferCopy.setCurrent(msgBuffer.readObject(name));
        }
        this.parseFields(msgBufferCopy);
    }

    /**
     * Stores the arguments as given, with no null checks and no format checks on the coordinate
     * strings.
     */
    public LocationUpdate(UserProfile trackerProfile, String latitude, String longitude, String timestamp){
        super();
        this.trackerProfile = trackerProfile;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }

}
