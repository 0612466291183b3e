/*
 * Holds two nested models read from a MessageBuffer: a UserProfile under the "active_subject" key
 * and a GroupInfo4 under the "context" key. Each constructor that takes a buffer goes through
 * load, which builds both children with their own named-entry constructors. toMap and writeTo emit
 * only the children that are non-null, each as that child's toMap result, so a missing child is
 * left out rather than written empty. equals and hashCode use the same two fields, which keeps
 * them consistent in hashed collections.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ActionContext extends DataModel  {
    
    private UserProfile actionPerformer;
    private GroupInfo4 group;
    
    /**
     * Each child is parsed in its own try block, so a failure on one key leaves that field null
     * and the other is still read. A buffer with neither key yields an instance with both fields
     * null.
     */
    private void load(final MessageBuffer parser) {
        try {
            actionPerformer = new UserProfile(parser, "active_subject", false);
        }
        catch(Exception exception) {}
        try {
            group = new GroupInfo4(parser, "context", false);
        }
        catch(Exception exception) {}
    }

    @Override public boolean equals(final Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof ActionContext)) {
            return false;
        }
        final ActionContext _object = (ActionContext)object;
        boolean equal = true;
        // Null-safe comparison: two null fields count as equal, and a null on only one side makes
        // the objects unequal.
        equal = equal && (actionPerformer == null ? _object.actionPerformer == null : actionPerformer.equals(_object.actionPerformer));
        equal = equal && (group == null ? _object.group == null : group.equals(_object.group));
        return equal;
    }

    @Override public int hashCode() {
        return Objects.hash(actionPerformer, group);
    }

    @Override public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(actionPerformer != null) {
            map.put("active_subject", actionPerformer.toMap());
        }
        if(group != null) {
            map.put("context", group.toMap());
        }
        return map;
    }
    
    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }
    
    @Override
    public ActionContext parse(final MessageBuffer buffer) throws Exception {
        return new ActionContext(buffer);
    }

    public UserProfile getActionPerformer() {
        return actionPerformer;
    }

    public GroupInfo4 getGroup() {
        return group;
    }

    public ActionContext() {}

    @Override public String toString() {
        String string = "";
        string += "ActionPerformer : " + actionPerformer;
        string += ", Group : " + group;
        string += "\n";
        return string;
    }

    /**
     * Uses the same keys as load and toMap, and skips null children instead of writing them.
     */
    public void writeTo(final MessageBuffer buffer) throws Exception {
        if(actionPerformer != null) {
            buffer.writeMap("active_subject", actionPerformer.toMap());
        }
        if(group != null) {
            buffer.writeMap("context", group.toMap());
        }
    }

    public void setActionPerformer(UserProfile actionPerformer) {
        this.actionPerformer = actionPerformer;
    }

    public void setGroup(GroupInfo4 group) {
        this.group = group;
    }

    public ActionContext(final MessageBuffer buffer) throws Exception {
        load(buffer);
    }

    public ActionContext(final MessageBuffer buffer, final String name, final boolean isString) throws Exception {
        final MessageBuffer temporary = buffer.copy();
        if(isString){
            temporary.setContent(buffer.readText(name));
        }
        else{
            temporary.setCurrent(buffer.readObject(name));
        }
        load(temporary);
    }
    
    public ActionContext(UserProfile actionPerformer, GroupInfo4 group) {

        this.actionPerformer = actionPerformer;
        this.group = group;
    }
}
