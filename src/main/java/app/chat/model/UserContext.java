/*
 * Combines a UserProfile under the key "active_subject" and a GroupInfo4 under "context",
 * converting them between a MessageBuffer and plain maps. readFields builds each nested object
 * from its entry. writeFields and toMap write each back as its own map and omit a null field from
 * both outputs. equals and hashCode depend on the two fields together.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserContext extends DataModel {

    private UserProfile activeSubject;
    private GroupInfo4 context;


    public UserContext() {
    }



    /**
     * Each nested read is wrapped separately: if active_subject cannot be built, context is still
     * tried, and any field whose read throws stays null.
     */
    private void readFields(MessageBuffer buffer) {
        try {
            this.activeSubject = new UserProfile (buffer, "active_subject", false);

        } catch (Exception ignored) {
        }
        try {
            this.context = new GroupInfo4 (buffer, "context", false);

        } catch (Exception ignored) {
        }
    }



    @Override
    public boolean equals (Object object) {

        if (this == object) {
            return true;

        } else if (object instanceof UserContext) {
            UserContext other = (UserContext)object;
            // Fields are compared null-safely, so an instance with only context set equals another
            // only if that one also has a null active subject and an equal context.
            if ((this.activeSubject == null)? 
                (other.activeSubject != null) : (!this.activeSubject.equals (other.activeSubject))) {
                return false;
            }

            if ((this.context == null)? 
                (other.context != null) : (!this.context.equals (other.context))) {
                return false;
            }

            return true;

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash (this.activeSubject, this.context);
    }



    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.activeSubject != null) {
            map.put ("active_subject", this.activeSubject.toMap());
        }
        if (this.context != null) {
            map.put ("context", this.context.toMap());
        }

        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeFields (buffer);
        return buffer.toString();
    }

    @Override
    public UserContext parse(MessageBuffer buffer) throws Exception {
        return new UserContext (buffer);
    }



    public GroupInfo4 getContext() {
        return this.context;
    }

    public UserProfile getActiveSubject() {
        return this.activeSubject;
    }

    @Override
    public String toString() {
        String ret_ = "";
        // The labels printed here differ from the keys and field names, so look for these labels,
        // not "active_subject" or "context", in this output.
        ret_ += "UserProfile : " + this.activeSubject;
        ret_ += ", GroupProfile : " + this.context;
        ret_ += "\n";

        return ret_;
    }



    public void writeFields(final MessageBuffer buffer) throws Exception {
        // Only non-null fields are written, so an instance with neither field set adds nothing to
        // the buffer.
        if (this.activeSubject != null) {
            buffer.writeMap ("active_subject", this.activeSubject.toMap());
        }
        if (this.context != null) {
            buffer.writeMap ("context", this.context.toMap());
        }
    }

    /**
     * The parameter names differ from the field names, but each setter assigns the field its own
     * name refers to.
     */
    public void setContext(GroupInfo4 groupProfile) {
        this.context = groupProfile;
    }

    public void setActiveSubject(UserProfile userProfile) {
        this.activeSubject = userProfile;
    }

    public UserContext (MessageBuffer buffer) throws Exception {

        this.readFields (buffer);
    }

    // Reads the nested entry "name" of buf, given either as serialized text or as an object
    public UserContext (MessageBuffer buf, String name, boolean isSerialized) throws Exception {
        MessageBuffer buffer = buf.copy();

        if (isSerialized) {
            buffer.setContent (buf.readText (name));

        } else {
            buffer.setCurrent (buf.readObject (name));
        }

        this.readFields (buffer);
    }

    public UserContext (UserProfile activeSubject, GroupInfo4 context) {
        this.activeSubject = activeSubject;
        this.context = context;
    }
}
