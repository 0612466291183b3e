/*
 * Wraps one UserProfile that can arrive under either "active_subject" or "user_profile" and keeps
 * it in the single activeSubject field. Reading tries "active_subject" first and falls back to
 * "user_profile". toMap and serialize write only "active_subject", while writeUserProfile writes
 * the other key. The UserProfile and ActiveSubject getter and setter pairs both read and write
 * that same field.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserProfileHolder
        extends DataModel {
    private UserProfile activeSubject;

    /**
     * Runs only from the buffer constructors, so activeSubject starts null. Since new never yields
     * null, the field is still null at the check only when the first UserProfile constructor
     * threw. If the second one throws too, the holder stays empty.
     */
    private void readActiveSubject (MessageBuffer buffer) {
        try {
            activeSubject = new UserProfile(buffer,"active_subject",false);
        } catch (Exception e) {}
        // The other form of this holder names the profile "user_profile".
        if (activeSubject == null) {
            try {
                activeSubject = new UserProfile(buffer, "user_profile", false);
            } catch (Exception e) {}
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        else if (object instanceof UserProfileHolder) {
            UserProfileHolder ref = (UserProfileHolder) object;
            // Negated form of the usual null-safe test. With both profiles null, the inner
            // expression is false, so the result is true. With only this one null, it is true, so
            // the result is false.
            return !(this.activeSubject == null ? ref.activeSubject != null : !this.activeSubject.equals(ref.activeSubject));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(activeSubject);
    }

    @Override
    public Map<String,Object> toMap()throws Exception {
        Map<String,Object> map = new HashMap<>();
        if(activeSubject!=null){
            map.put("active_subject",activeSubject.toMap());
        }
        return map;
    }

    /**
     * Writes only the "active_subject" key, and nothing when there is no profile, then returns the
     * buffer's text.
     */
    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        writeActiveSubject(buffer);
        return buffer.toString();
    }

    @Override
    public UserProfileHolder parse(MessageBuffer buffer) throws Exception {
        return new UserProfileHolder(buffer);
    }

    public UserProfile getActiveSubject() {
        return activeSubject;
    }

    public UserProfileHolder() {
        // Empty
    }

    @Override
    public String toString() {
        String output = "UserProfile : " + activeSubject;
        return output+"\n";
    }

    public void writeActiveSubject(final MessageBuffer buffer) throws Exception {
        if(activeSubject!=null){
            buffer.writeMap("active_subject",activeSubject.toMap());
        }
    }

    public UserProfile getUserProfile() {
        return activeSubject;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.activeSubject = userProfile;
    }

    /**
     * Writes the profile under the "user_profile" key of the holder's other form; nothing when
     * there is no profile.
     */
    public void writeUserProfile(final MessageBuffer buffer) throws Exception {
        if (activeSubject != null) {
            buffer.writeMap("user_profile", activeSubject.toMap());
        }
    }

    public void setActiveSubject(UserProfile userProfile) {
        this.activeSubject = userProfile;
    }

    public UserProfileHolder(MessageBuffer buffer)throws Exception{
        readActiveSubject(buffer);
    }

    /**
     * serialized true loads the text under key into a copy of the buffer; false makes the object
     * under key the copy's current value. The copy is then searched for either profile key.
     */
    public UserProfileHolder(MessageBuffer buffer, String key, boolean serialized)throws Exception{
        MessageBuffer copy = buffer.copy();
        if(serialized){
            copy.setContent(buffer.readText(key));
        } else {
            copy.setCurrent(buffer.readObject(key));
        }
        readActiveSubject(copy);
    }

    public UserProfileHolder (UserProfile userProfile){
        this.activeSubject = userProfile;
    }
}
