/*
 * Holds a list of UserProfile objects under the key profiles and moves it between a MessageBuffer
 * and plain maps. Reading hands list parsing to a throwaway UserProfile through
 * readListMaybeSerialized, and writing turns each element into a map with DataModel.toMapList
 * before passing the result on. equals and hashCode rely on the list's own equality, so both
 * element order and element equality matter.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ProfileList extends DataModel{


    private List<UserProfile> profiles;

    public ProfileList(){
        super();
    }

    private void parseFields(MessageBuffer msgBuffer){
        // A fresh UserProfile is built only to call readListMaybeSerialized on it; unlike the
        // other parsers here, there is no try block around this call.
        this.profiles = new UserProfile().readListMaybeSerialized(msgBuffer, "profiles", false);
    }

    /**
     * Tests for the equality between one {@link ProfileList} and another object.
     * @param object {@link Object}.
     * @return boolean True if all fields of both objects are equal.
     */
    @Override public boolean equals(Object object){
        if(this == object){
            return true;
        }
        if(!(object instanceof ProfileList)){
            return false;
        }
        ProfileList dataModel = (ProfileList) object;
        // List equality is element by element in order, so [a, b] and [b, a] are not equal.
        if(this.profiles == null? dataModel.profiles != null : !this.profiles.equals(dataModel.profiles)){
            return false;
        }
        return true;
    }

    @Override public int hashCode(){
        return Objects.hash(this.profiles);
    }

    /**
     * The profiles entry is left out when the list is null; an empty list still produces an entry
     * holding an empty list.
     */
    @Override public Map<String, Object> toMap() throws Exception{
        Map<String, Object> msgData = new HashMap<>();
        if(this.profiles != null){
            msgData.put("profiles", DataModel.toMapList(this.profiles));
        }
        return msgData;
    }

    @Override public String serialize(MessageBuffer msgBuffer) throws Exception{
        this.writeFields(msgBuffer);
        return msgBuffer.toString();
    }

    @Override public ProfileList parse(MessageBuffer msgBuffer) throws Exception{
        return new ProfileList(msgBuffer);
    }

    public List<UserProfile> getProfiles(){
        return this.profiles;
    }

    @Override public String toString(){
        String representation = "Profiles : " + this.profiles;
        return representation + "\n";
    }

    public void writeFields(final MessageBuffer msgBuffer) throws Exception{
        // Each profile becomes a map through DataModel.toMapList, and the resulting collection is
        // written under profiles.
        msgBuffer.writeCollection("profiles", DataModel.toMapList(this.profiles));
    }

    /**
     * Keeps the caller's list reference, so later changes to that list by the caller show up in
     * this object.
     */
    public void setProfiles(List<UserProfile> profiles){
        this.profiles = profiles;
    }

    public ProfileList(MessageBuffer msgBuffer) throws Exception{
        this.parseFields(msgBuffer);
    }

    public ProfileList(MessageBuffer msgBuffer, String name, boolean inAList) throws Exception{
        MessageBuffer msgBufferCopy = msgBuffer.copy();
        if(inAList){
            msgBufferCopy.setContent(msgBuffer.readText(name));
        }else{
            msgBufferCopy.setCurrent(msgBuffer.readObject(name));
        }
        this.parseFields(msgBufferCopy);
    }

    public ProfileList(List<UserProfile> profiles){
        super();
        this.profiles = profiles;
    }

}
