/*
 * Models a new-contact notification made of key, type and time strings plus a UserProfile stored
 * under "entity". Buffer constructors call load, which reads the three strings with null fallbacks
 * and then the nested profile inside a try block. toMap leaves out every null field. writeTo
 * always passes the three strings to writeString but adds the "entity" map only when a profile is
 * set. equals and hashCode use all four fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NewContactNotification extends DataModel  {
    
    /**
     * A public type value that callers can compare with getType() or pass to setType; nothing in
     * this class assigns it on its own.
     */
    public static final String NEW_CONTACT_TYPE ="NewContactNFI";

    private String key;
    private String type;
    /**
     * Kept as the raw string read from the buffer; nothing here parses or checks it.
     */
    private String time;
    private UserProfile entity;
    
    /**
     * The profile is read last and in its own try block, so a failure there leaves entity null
     * after the strings are already set.
     */
    private void load(final MessageBuffer parser) {
        key = parser.readString("key", null);
        type = parser.readString("type", null);
        time = parser.readString("time", null);
        try {
            entity = new UserProfile(parser, "entity", false);
        }
        catch(Exception exception) {}
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEntity(UserProfile user) {
        this.entity = user;
    }

    @Override public boolean equals(final Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof NewContactNotification)) {
            return false;
        }
        final NewContactNotification _object = (NewContactNotification)object;
        boolean equal = true;
        equal = equal && (key == null ? _object.key == null : key.equals(_object.key));
        equal = equal && (type == null ? _object.type == null : type.equals(_object.type));
        equal = equal && (time == null ? _object.time == null : time.equals(_object.time));
        equal = equal && (entity == null ? _object.entity == null : entity.equals(_object.entity));
        return equal;
    }

    @Override public int hashCode() {
        return Objects.hash(key, type, time, entity);
    }

    @Override public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(key != null) {
            map.put("key", key);
        }
        if(type != null) {
            map.put("type", type);
        }
        if(time != null) {
            map.put("time", time);
        }
        if(entity != null) {
            map.put("entity", entity.toMap());
        }
        return map;
    }
    
    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }
    
    @Override
    public NewContactNotification parse(final MessageBuffer buffer) throws Exception {
        return new NewContactNotification(buffer);
    }

    public String getKey() {
        return key;
    }

    public String getTime() {
        return time;
    }

    public NewContactNotification() { }

    /**
     * Prints entity under the label "User", which follows the constructor and setter parameter
     * names rather than the field or the wire key.
     */
    @Override public String toString() {
        String string = "";
        string += "Key : " + key;
        string += ", Type : " + type;
        string += ", Time : " + time;
        string += ", User : " + entity;
        string += "\n";
        return string;
    }

    public String getType() {
        return type;
    }

    public UserProfile getEntity() {
        return entity;
    }
    
    /**
     * The fourth argument becomes entity, which toMap and writeTo emit under the "entity" key.
     */
    public NewContactNotification(String key, String type, String time, UserProfile userProfile) {

        this.key = key;
        this.type = type;
        this.time = time;
        this.entity = userProfile;
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("key", key);
        buffer.writeString("type", type);
        buffer.writeString("time", time);
        if(entity != null) {
            buffer.writeMap("entity", entity.toMap());
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public NewContactNotification(final MessageBuffer buffer) throws Exception {
        load(buffer);
    }

    /**
     * isString picks readText for an entry stored as text or readObject for a nested object. The
     * result is placed in a copy of the buffer before load reads from it.
     */
    public NewContactNotification(final MessageBuffer buffer, final String name, final boolean isString) throws Exception {
        final MessageBuffer temporary = buffer.copy();
        if(isString){
            temporary.setContent(buffer.readText(name));
        }
        else{
            temporary.setCurrent(buffer.readObject(name));
        }
        load(temporary);
    }
    
}
