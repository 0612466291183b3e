/*
 * Holds three nested records (the profile of whoever acted, the profile acted upon, and the group
 * it happened in) and moves them between a MessageBuffer and Java objects. Reading goes through
 * the buffer constructors into readFields, which builds each nested object from its key and drops
 * any that fail. Writing goes through serialize or writeFields, and toMap gives the same keys as a
 * plain map. The keys "active_subject", "pasive_subject" and "context" must stay identical across
 * readFields, writeFields and toMap, or a written record will not read back.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ActionNotification extends DataModel {

    private UserProfile actionPerformer;
    private UserProfile actionTarget;
    private GroupInfo4 group;

    /**
     * Each nested constructor is wrapped on its own, so an exception for one key leaves only that
     * field null while the other two are still read. Callers of the buffer constructors never see
     * these failures.
     */
    private void readFields(final MessageBuffer buffer) {
        try { this.actionPerformer = new UserProfile(buffer, "active_subject", false); } catch (Exception e) {}
        try { this.actionTarget = new UserProfile(buffer, "pasive_subject", false); } catch (Exception e) {}
        try { this.group = new GroupInfo4(buffer, "context", false); } catch (Exception e) {}
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {return true;}
        // Fields are compared null-safely, so two notifications with all three fields null are
        // equal. hashCode uses the same three fields, which keeps the two methods consistent.
        if (obj instanceof ActionNotification) {
            ActionNotification other = (ActionNotification) obj;
            return (this.actionPerformer == null ? other.actionPerformer == null : this.actionPerformer.equals(other.actionPerformer)) &&
            (this.actionTarget == null ? other.actionTarget == null : this.actionTarget.equals(other.actionTarget)) &&
            (this.group == null ? other.group == null : this.group.equals(other.group));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.actionPerformer,
        this.actionTarget,
        this.group);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> _map = new HashMap<>();
        // Null fields are left out of the map rather than stored as null, so a record built with
        // only a performer yields a one-entry map.
        if (this.actionPerformer != null) {
            _map.put("active_subject", this.actionPerformer.toMap());
        }
        if (this.actionTarget != null) {
            _map.put("pasive_subject", this.actionTarget.toMap());
        }
        if (this.group != null) {
            _map.put("context", this.group.toMap());
        }
        return _map;
    }

    /**
     * Writes into the caller's buffer, so that buffer still holds the written keys afterwards,
     * then returns the buffer's text form.
     */
    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeFields(buffer);
        return buffer.toString();
    }

    /**
     * Ignores the receiver's own fields and builds a fresh instance from the buffer, so an empty
     * instance can serve as the parser.
     */
    @Override
    public ActionNotification parse(MessageBuffer buffer) throws Exception {
        return new ActionNotification(buffer);
    }

    public UserProfile getActionPerformer() {
        return actionPerformer;
    }

    public UserProfile getActionTarget() {
        return actionTarget;
    }

    @Override
    public String toString() {

        String str = "";
        str = str + "ActionPerformer : " + actionPerformer;
        str = str + ", ActionTarget : " + actionTarget;
        str = str + ", Group : " + group;

        return str + "\n";
    }

    public GroupInfo4 getGroup() {
        return group;
    }

    public void writeFields(final MessageBuffer buffer) throws Exception {
        if (this.actionPerformer != null) {
            buffer.writeMap("active_subject", this.actionPerformer.toMap());
        }
        if (this.actionTarget != null) {
            buffer.writeMap("pasive_subject", this.actionTarget.toMap());
        }
        if (this.group != null) {
            buffer.writeMap("context", this.group.toMap());
        }
    }

    public void setActionPerformer(UserProfile actionPerformer) {
        this.actionPerformer = actionPerformer;
    }

    public void setActionTarget(UserProfile actionTarget) {
        this.actionTarget = actionTarget;
    }

    public void setGroup(GroupInfo4 group) {
        this.group = group;
    }

    public ActionNotification() {
    }

    public ActionNotification(MessageBuffer source) throws Exception {
        readFields(source);
    }

    // Reads the value under key either as serialized text or as a nested object
    public ActionNotification(MessageBuffer buffer, String key, boolean serialized) throws Exception {
        MessageBuffer target = buffer.copy();
        if (serialized) {
            target.setContent(buffer.readText(key));
        } else {
            target.setCurrent(buffer.readObject(key));
        }
        readFields(target);
    }

    public ActionNotification(UserProfile actionPerformer,
    UserProfile actionTarget,
    GroupInfo4 group) {
        this.actionPerformer = actionPerformer;
        this.actionTarget = actionTarget;
        this.group = group;
    }
}
