/*
 * Pairs two UserProfile objects, a sender and a receiver, which travel as nested maps under the
 * keys "active_subject" and "pasive_subject". readFields builds each profile from its nested
 * object. writeFields and toMap both emit a profile's toMap output only for a side that is not
 * null, so either side may be absent. The accessors and equals, hashCode and toString all work
 * over the same two fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SubjectPair extends DataModel {
    private UserProfile sender;
    private UserProfile receiver;
    public SubjectPair(){
    }

    public SubjectPair(UserProfile sender, UserProfile receiver){
        this.sender = sender;
        this.receiver = receiver;
    }

    /**
     * Each side is built separately from its nested object; if building one throws, that side
     * stays null and the other is still attempted. For example, input holding only
     * "active_subject" yields a sender and a null receiver.
     */
    private void readFields(final  MessageBuffer buffer){
        try{
            this.sender = new UserProfile(buffer, "active_subject", false);
        }catch(Exception ex){
            //ignore if UserProfile is not found.
        }
        try{
            this.receiver = new UserProfile(buffer, "pasive_subject", false);
        }catch(Exception ex){
            //ignore if UserProfile is not found.
        }
    }

    /**
     * Null sides are skipped, so writing a pair that has only a receiver puts just
     * "pasive_subject" into the buffer.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception {
        if(this.sender != null){
            buffer.writeMap("active_subject", this.sender.toMap());
        }
        if(this.receiver != null){
            buffer.writeMap("pasive_subject", this.receiver.toMap());
        }
    }

    /**
     * Reads through a copy pointed at the named entry, as text content when serialized is true or
     * as the current object otherwise; the caller's buffer is not repointed.
     */
    public SubjectPair(final MessageBuffer buffer, String name, boolean serialized) throws Exception{
        MessageBuffer buffer2 = buffer.copy();
        if(serialized){
            buffer2.setContent(buffer.readText(name));
        }else {
            buffer2.setCurrent(buffer.readObject(name));
        }
        readFields(buffer2);
    }

    public SubjectPair(final MessageBuffer buffer) throws Exception{
        readFields(buffer);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception{
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public SubjectPair parse(MessageBuffer buffer)throws Exception{
        return new SubjectPair(buffer);
    }

    /**
     * Builds the same nested structure as writeFields, but into a map, again omitting null sides.
     */
    @Override
    public Map<String, Object> toMap()throws Exception{

        Map<String, Object> params = new HashMap<String, Object>();
        if(this.sender != null){
            params.put("active_subject", sender.toMap());
        }
        if(this.receiver != null){
            params.put("pasive_subject", receiver.toMap());
        }
        return params;
    }

    /**
     * Null-safe on both sides and delegates to UserProfile.equals, matching the two fields that
     * hashCode combines.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object){
            return true;
        }
        if(!(object instanceof SubjectPair)) {
            return false;
        }
        SubjectPair that = (SubjectPair) object;
        return (this.sender == null ? that.sender == null : this.sender.equals(that.sender))
                && (this.receiver == null ? that.receiver == null : this.receiver.equals(that.receiver));
    }

    @Override
    public  int hashCode() {
        return Objects.hash(this.sender, this.receiver);
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("Sender : ").append(this.sender);
        buffer.append(", Receiver : ").append(this.receiver);
        buffer.append("\n");
        return buffer.toString();
    }

    public UserProfile getSender()
    {
        return this.sender;
    }

    public void setSender(UserProfile sender)
    {
        this.sender = sender;
        return;
    }
    public UserProfile getReceiver()
    {
        return this.receiver;
    }

    public void setReceiver(UserProfile receiver)
    {
        this.receiver = receiver;
        return;
    }
}
