/*
 * Carries a single list of user profiles under the key "mentionables" and converts it to and from
 * a MessageBuffer or a plain map. readFields asks an empty UserProfile2 to read the list, and
 * toMap and writeFields pass the list through DataModel.toMapList.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MentionablesNotification extends DataModel {

    private List<UserProfile2> mentionables;

    private void readFields(final MessageBuffer buffer) {
        // The empty UserProfile2 exists only so its readListMaybeSerialized can be called. Because
        // readFields declares no exceptions, this call cannot throw a checked exception, and
        // nothing here guards it.
        this.mentionables = new UserProfile2().readListMaybeSerialized(buffer, "mentionables", false);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {return true;}
        if (obj instanceof MentionablesNotification) {
            MentionablesNotification other = (MentionablesNotification) obj;
            // List.equals compares element by element in order, so the same profiles in a
            // different order make two notifications unequal.
            return (this.mentionables == null ? other.mentionables == null : this.mentionables.equals(other.mentionables));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the list in a one-element array, so the result is 31 plus the list's
        // hash; a null list hashes to 31.
        return Objects.hash(this.mentionables);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> _map = new HashMap<>();
        // A null list is left out of the map entirely rather than mapped as an empty list.
        if (this.mentionables != null) {
            _map.put("mentionables", DataModel.toMapList(this.mentionables));
        }
        return _map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public MentionablesNotification parse(MessageBuffer buffer) throws Exception {
        return new MentionablesNotification(buffer);
    }

    public List<UserProfile2> getMentionables() {
        return mentionables;
    }

    @Override
    public String toString() {

        String str = "";
        str = str + "Mentionables : " + mentionables;

        return str + "\n";
    }

    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeCollection("mentionables", DataModel.toMapList(this.mentionables));
    }

    public void setMentionables(List<UserProfile2> mentionables) {
        this.mentionables = mentionables;
    }

    public MentionablesNotification() {
    }

    public MentionablesNotification(MessageBuffer source) throws Exception {
        readFields(source);
    }

    // Reads the value under key either as serialized text or as a nested object
    public MentionablesNotification(MessageBuffer buffer, String key, boolean serialized) throws Exception {
        MessageBuffer target = buffer.copy();
        if (serialized) {
            target.setContent(buffer.readText(key));
        } else {
            target.setCurrent(buffer.readObject(key));
        }
        readFields(target);
    }

    public MentionablesNotification(List<UserProfile2> mentionables) {
        this.mentionables = mentionables;
    }
}
