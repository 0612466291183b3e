/*
 * Holds a list of admin user profiles and one creator profile, and converts them between
 * MessageBuffer form and map form. Parsing goes through loadFields, which reads admins as a list
 * and creator as a nested object, and it keeps going if the creator cannot be built. toMap and
 * writeTo both turn nested profiles into maps through their own toMap. serialize writes into the
 * given buffer and returns its text. equals and hashCode compare the same two fields and treat
 * nulls safely.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CompanyPolicyResult extends DataModel {
    private List<UserProfile> admins;
    private UserProfile creator;

    /**
     * Admins are read first; any exception while building creator is then swallowed, so creator
     * stays null and the admins already read are kept.
     */
    private void loadFields(final MessageBuffer buffer){
        admins = new UserProfile().readListMaybeSerialized(buffer, "admins", false);
        try{
            creator = new UserProfile(buffer, "creator", false);
        }catch(final Exception ignored){}
    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(o instanceof CompanyPolicyResult){
            final CompanyPolicyResult other = (CompanyPolicyResult) o;
            // List equality means both admin lists must match element by element, in the same
            // order.
            return (admins == null ? other.admins == null : admins.equals(other.admins)) && 
                    (creator == null ? other.creator == null : creator.equals(other.creator));
        }
        return false;
    }

    @Override
    public int hashCode(){
        return Objects.hash(admins, creator);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(admins != null) map.put("admins", toMapList(admins));
        if(creator != null) map.put("creator", creator.toMap());
        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public CompanyPolicyResult parse(final MessageBuffer buffer) throws Exception {
        return new CompanyPolicyResult(buffer);
    }

    public List<UserProfile> getAdmins() {
        return admins;
    }

    public UserProfile getCreator() {
        return creator;
    }

    @Override
    public String toString() {
        String toString = "";
        toString += "Admins : " + admins;
        toString += ", Creator : " + creator;
        return toString + "\n";
    }

    /**
     * admins always goes through toMapList and writeCollection, but creator is written only when
     * it is non-null; toMap, by contrast, also omits admins when it is null.
     */
    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeCollection("admins", toMapList(admins));
        if(creator != null) buffer.writeMap("creator", creator.toMap());
    }

    public void setAdmins(List<UserProfile> admins) {
        this.admins = admins;
    }

    public void setCreator(UserProfile creator) {
        this.creator = creator;
    }

    public CompanyPolicyResult(){
        
    }
    
    public CompanyPolicyResult(final MessageBuffer buffer) throws Exception {
        loadFields(buffer);
    }

    /**
     * Picks the nested value under key, either as text when buffered is true or as an object when
     * it is false, on a copy of source, and then loads fields from it.
     */
    public CompanyPolicyResult(final MessageBuffer source, final String key, final boolean buffered) throws Exception {
        MessageBuffer buffer = source.copy();
        if(buffered) buffer.setContent(source.readText(key));
        else buffer.setCurrent(source.readObject(key));
        loadFields(buffer);
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show
     * through getAdmins.
     */
    public CompanyPolicyResult(final List<UserProfile> admins, final UserProfile creator) {
        this.admins = admins;
        this.creator = creator;
    }

}
