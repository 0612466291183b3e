/*
 * Models a notification made of three strings (key, type, time) and two nested models: a Message2
 * under "entity" and a UserComment under "data". It converts between MessageBuffer, map and string
 * forms. Incoming data enters through the buffer constructors, which both run loadFields. Outgoing
 * data leaves through serialize, which delegates to writeFields, or through toMap, which recurses
 * into the nested models' toMap. Each nested read is guarded on its own, so a failure leaves only
 * that field null. equals and hashCode are built from the same five fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CommentNotification extends DataModel {
    public static final String COMMENT_TYPE = "CommentNFI";

    private String key;

    private String type;

    private String time;

    private Message2 entity;

    private UserComment data;

    public CommentNotification() {
    }

    /**
     * Reads the three strings first, then each nested model in its own try block, so a failure
     * building entity still lets data load. Because loadFields is only reached from constructors,
     * a failed nested read leaves that field null.
     */
    private void loadFields(MessageBuffer buffer) {
        this.key = buffer.readString("key", null);
        this.type = buffer.readString("type", null);
        this.time = buffer.readString("time", null);
        try {
            this.entity = new Message2(buffer, "entity", false);
        }
        catch (final Exception e1) {
        }
        try {
            this.data = new UserComment(buffer, "data", false);
        }
        catch (final Exception e1) {
        }
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setEntity(final Message2 message) {
        this.entity = message;
    }

    public void setTime(final String time) {
        this.time = time;
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof CommentNotification) {
            final CommentNotification clazz = (CommentNotification) obj;
            // Compares all five fields null-safely: two nulls match, and a null never matches a
            // value. Nested models compare through their own equals, and the instanceof test lets
            // subclass instances compare equal.
            return ((this.key == null) ? (clazz.key == null) : this.key.equals(clazz.key))
                    && ((this.type == null) ? (clazz.type == null) : this.type.equals(clazz.type))
                    && ((this.time == null) ? (clazz.time == null) : this.time.equals(clazz.time))
                    && ((this.entity == null) ? (clazz.entity == null) : this.entity.equals(clazz.entity))
                    && ((this.data == null) ? (clazz.data == null) : this.data.equals(clazz.data));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, so equal notifications produce equal hash
        // codes.
        return Objects.hash(this.key, this.type, this.time, this.entity, this.data);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are left out rather than mapped to null. Nested models are stored as the
        // maps their own toMap returns.
        final Map<String, Object> map = new HashMap<>();
        if (this.key != null) {
            map.put("key", this.key);
        }
        if (this.type != null) {
            map.put("type", this.type);
        }
        if (this.time != null) {
            map.put("time", this.time);
        }
        if (this.entity != null) {
            map.put("entity", this.entity.toMap());
        }
        if (this.data != null) {
            map.put("data", this.data.toMap());
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        // The caller supplies the buffer; the result is that buffer's toString after writeFields
        // has written into it.
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public CommentNotification parse(MessageBuffer buffer) throws Exception {
        // Ignores this instance's state and returns a new object read from the buffer, so it can
        // be called on an instance made by the no-argument constructor.
        return new CommentNotification(buffer);
    }

    /**
     * @return the data
     */
    public UserComment getData() {
        return this.data;
    }


    /**
     * @return the key
     */
    public String getKey() {
        return this.key;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation, nested models print through
        // their own toString, and the text ends with a newline.
        String st = "";
        st += "Key : " + this.key;
        st += ", Type : " + this.type;
        st += ", Time : " + this.time;
        st += ", Message : " + this.entity;
        st += ", Data : " + this.data;
        st += "\n";
        return st;
    }

    /**
     * @return the entity
     */
    public Message2 getEntity() {
        return this.entity;
    }

    /**
     * @return the time
     */
    public String getTime() {
        return this.time;
    }

    /**
     * @return the type
     */
    public String getType() {
        return this.type;
    }


    public void writeFields(final MessageBuffer buffer) throws Exception {
        // Unlike toMap, the three strings go to writeString even when null. entity and data are
        // written only when present, each as its toMap result.
        buffer.writeString("key", this.key);
        buffer.writeString("type", this.type);
        buffer.writeString("time", this.time);
        if (this.entity != null) {
            buffer.writeMap("entity", this.entity.toMap());
        }
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
    }

    /**
     * @param data the data to set
     */
    public void setData(final UserComment data) {
        this.data = data;
    }

    public CommentNotification(final MessageBuffer buffer) throws Exception {
        this.loadFields(buffer);
    }

    public CommentNotification(final MessageBuffer buffer, final String subobject, final boolean serialized) throws Exception {
        // serialized chooses how the sub-object is loaded into the copy. True takes it with
        // readText and installs it with setContent; false takes it with readObject and installs it
        // with setCurrent. loadFields then reads from the copy, not from the buffer passed in.
        final MessageBuffer copy = buffer.copy();
        if (serialized) {
            copy.setContent(buffer.readText(subobject));
        }
        else {
            copy.setCurrent(buffer.readObject(subobject));
        }
        this.loadFields(copy);
    }

    /**
     * @param key
     * @param type
     * @param time
     * @param entity
     * @param data
     */
    public CommentNotification(final String key, final String type, final String time, final Message2 entity, final UserComment data) {
        // Stores every argument as given, with no null checks; nested models are kept by
        // reference.
        super();
        this.key = key;
        this.type = type;
        this.time = time;
        this.entity = entity;
        this.data = data;
    }
}
