/*
 * Pairs a nested UserProfile under "user" with a nested Message2 under "comment" and moves them
 * between a MessageBuffer and plain maps. readFields builds each nested object from its entry in
 * object form. writeFields and toMap emit each one as its toMap result under the same key,
 * skipping nulls. equals and hashCode use both fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserComment extends DataModel {

    private UserProfile user;
    private Message2 comment;


    public UserComment() {
    }



    /**
     * user and comment are parsed in separate try blocks, so one failing does not prevent the
     * other; a field whose read throws stays null.
     */
    private void readFields(MessageBuffer buffer) {
        try {
            this.user = new UserProfile (buffer, "user", false);

        } catch (Exception ignored) {
        }
        try {
            this.comment = new Message2 (buffer, "comment", false);

        } catch (Exception ignored) {
        }
    }



    @Override
    public boolean equals (Object object) {

        if (this == object) {
            return true;

        } else if (object instanceof UserComment) {
            UserComment other = (UserComment)object;
            // Null-safe comparison: null equals only null, and otherwise the nested objects'
            // equals decides.
            if ((this.user == null)? 
                (other.user != null) : (!this.user.equals (other.user))) {
                return false;
            }

            if ((this.comment == null)? 
                (other.comment != null) : (!this.comment.equals (other.comment))) {
                return false;
            }

            return true;

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash (this.user, this.comment);
    }



    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        // Nested objects are converted with their own toMap, which may throw; nothing here catches
        // it, so the exception leaves this method.
        if (this.user != null) {
            map.put ("user", this.user.toMap());
        }
        if (this.comment != null) {
            map.put ("comment", this.comment.toMap());
        }

        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeFields (buffer);
        return buffer.toString();
    }

    @Override
    public UserComment parse(MessageBuffer buffer) throws Exception {
        return new UserComment (buffer);
    }



    public Message2 getComment() {
        return this.comment;
    }

    public UserProfile getUser() {
        return this.user;
    }

    @Override
    public String toString() {
        String ret_ = "";
        ret_ += "User : " + this.user;
        ret_ += ", Comment : " + this.comment;
        ret_ += "\n";

        return ret_;
    }



    public void writeFields(final MessageBuffer buffer) throws Exception {
        // Each nested object is written as a map through writeMap, matching the object form that
        // readFields requests with isSerialized false.
        if (this.user != null) {
            buffer.writeMap ("user", this.user.toMap());
        }
        if (this.comment != null) {
            buffer.writeMap ("comment", this.comment.toMap());
        }
    }

    public void setComment(Message2 comment) {
        this.comment = comment;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public UserComment (MessageBuffer buffer) throws Exception {

        this.readFields (buffer);
    }

    // Reads the nested entry "name" of buf, given either as serialized text or as an object
    public UserComment (MessageBuffer buf, String name, boolean isSerialized) throws Exception {
        MessageBuffer buffer = buf.copy();

        if (isSerialized) {
            buffer.setContent (buf.readText (name));

        } else {
            buffer.setCurrent (buf.readObject (name));
        }

        this.readFields (buffer);
    }

    /**
     * Both arguments may be null, and a null one is left out of toMap and writeFields.
     */
    public UserComment (UserProfile user, Message2 comment) {
        this.user = user;
        this.comment = comment;
    }
}
