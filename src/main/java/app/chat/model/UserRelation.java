/*
 * Models how one user relates to another through five flags (outgoing user, incoming user,
 * reachable, blocked and blocking) and moves them between booleans, a MessageBuffer and a map.
 * Each flag is a String field: the boolean constructor and the setters write "ON" or "OFF", while
 * readFields copies whatever text the buffer holds under "outgoing_user", "incoming_user",
 * "is_reachable", "is_blocked" and "is_blocking". The is-methods turn that text back into
 * booleans. writeFields, toMap, equals, hashCode and toString all work on the stored strings
 * directly.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**<pre>
 * Relation flags between two users, each stored as "ON" or "OFF".
 * </pre>
 */
public class UserRelation extends DataModel {

	/**
	 * Any flag may also be null, either for a default-constructed instance or when the buffer read
	 * falls back to its null default; the is-methods report null as false.
	 */
	private String outgoingUser;
	private String incomingUser;
	private String reachable;
	private String blocked;
	private String blocking;

    public UserRelation(){
    }

	/**
	 * Reads all five keys with null as the default; the "is_" prefixes in three of the keys do not
	 * appear in the field names.
	 */
	private void readFields(final MessageBuffer buffer) {
		this.outgoingUser = buffer.readString("outgoing_user", null);
		this.incomingUser = buffer.readString("incoming_user", null);
		this.reachable = buffer.readString("is_reachable", null);
		this.blocked = buffer.readString("is_blocked", null);
		this.blocking = buffer.readString("is_blocking", null);
	}

	/**
	 * Writes all five keys on every call using the raw strings, nulls included, so the output
	 * mirrors readFields key for key.
	 */
	public void writeFields(final MessageBuffer buffer) throws Exception {
		   buffer.writeString("outgoing_user", this.outgoingUser);
		   buffer.writeString("incoming_user", this.incomingUser);
		   buffer.writeString("is_reachable", this.reachable);
		   buffer.writeString("is_blocked", this.blocked);
		   buffer.writeString("is_blocking", this.blocking);
	}

	/**
	 * Points a copy of the buffer at the named entry, as text content when serialized is true or
	 * as the current object otherwise, then reads all flags from that copy.
	 */
	public UserRelation(final MessageBuffer buffer, String name, boolean serialized) throws Exception{
        MessageBuffer buffer2 = buffer.copy();
        if(serialized){
            buffer2.setContent(buffer.readText(name));
        }else {
            buffer2.setCurrent(buffer.readObject(name));
        }
        readFields(buffer2);
    }

    public UserRelation(final MessageBuffer buffer) throws Exception{
        readFields(buffer);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception{
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public UserRelation parse(MessageBuffer buffer)throws Exception{
        return new UserRelation(buffer);
    }

    /**
     * Each flag appears only when non-null; for example, after new UserRelation() and
     * setBlocked(true) the map is {is_blocked=ON}.
     */
    @Override
    public Map<String, Object> toMap()throws Exception{

        Map<String, Object> params = new HashMap<String, Object>();
        if(this.outgoingUser != null){
        	params.put("outgoing_user", this.outgoingUser);
        }
        if(this.incomingUser != null){
        	params.put("incoming_user", this.incomingUser);
        }
        if(this.reachable != null){
        	params.put("is_reachable", this.reachable);
        }
        if(this.blocked != null){
        	params.put("is_blocked", this.blocked);
        }
        if(this.blocking != null){
        	params.put("is_blocking", this.blocking);
        }
        return params;
    }

    /**
     * Compares the stored strings, not the booleans, so a flag holding null and one holding "OFF"
     * both read false from the is-methods yet make the two objects unequal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object){
            return true;
        }
        if(!(object instanceof UserRelation)) {
            return false;
        }
        UserRelation that = (UserRelation) object;
        return (this.outgoingUser == null ? that.outgoingUser == null : this.outgoingUser.equals(that.outgoingUser))
                && (this.incomingUser == null ? that.incomingUser == null : this.incomingUser.equals(that.incomingUser))
                && (this.reachable == null ? that.reachable == null : this.reachable.equals(that.reachable))
                && (this.blocked == null ? that.blocked == null : this.blocked.equals(that.blocked))
                && (this.blocking == null ? that.blocking == null : this.blocking.equals(that.blocking));
                
    }

    @Override
    public  int hashCode() {
        return Objects.hash(this.outgoingUser, this.incomingUser, this.reachable, this.blocked, this.blocking);
    }

    /**
     * Prints the raw strings under labels prefixed with "Is", so a null flag appears as the text
     * null.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("IsOutgoingUser : ").append(this.outgoingUser);
        buffer.append(", IsIncomingUser : ").append(this.incomingUser);
        buffer.append(", IsReachable : ").append(this.reachable);
        buffer.append(", IsBlocked : ").append(this.blocked);
        buffer.append(", IsBlocking : ").append(this.blocking);
        buffer.append("\n");
        return buffer.toString();
    }

    /**
     * True only for exactly "ON"; the other four is-methods follow the same rule.
     */
    public boolean isOutgoingUser() {
        if("ON".equals(outgoingUser)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Always stores one of the two canonical strings, replacing any other text read from a buffer.
     */
    public void setOutgoingUser(boolean outgoingUser) {
        if(outgoingUser) {
        	this.outgoingUser = "ON";
        }
        else {
        	this.outgoingUser = "OFF";
        }
    }
    
    public boolean isIncomingUser() {
        if("ON".equals(incomingUser)) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setIncomingUser(boolean incomingUser) {
        if(incomingUser) {
        	this.incomingUser = "ON";
        }
        else {
        	this.incomingUser = "OFF";
        }
    }
    
    public boolean isReachable() {
        if("ON".equals(reachable)) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setReachable(boolean reachable) {
        if(reachable) {
        	this.reachable = "ON";
        }
        else {
        	this.reachable = "OFF";
        }

    }
    
    public boolean isBlocked() {
        if("ON".equals(blocked)) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setBlocked(boolean blocked) {
        if(blocked) {
        	this.blocked = "ON";
        }
        else {
        	this.blocked = "OFF";
        }

    }
    
    public boolean isBlocking() {
        if("ON".equals(blocking)) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setBlocking(boolean blocking) {
        if(blocking) {
        	this.blocking = "ON";
        }
        else {
        	this.blocking = "OFF";
        }

    }

	/**
	 * Sets every flag to "ON" or "OFF", so unlike the no-argument constructor it leaves no field
	 * null. For example, (true, false, true, false, false) gives outgoing ON, incoming OFF,
	 * reachable ON, blocked OFF and blocking OFF.
	 */
	public UserRelation(boolean outgoingUser, boolean incomingUser, boolean reachable, boolean blocked, boolean blocking) {
		super();
		if(outgoingUser) {
        	this.outgoingUser = "ON";
        }
        else {
        	this.outgoingUser = "OFF";
        }
		if(incomingUser) {
        	this.incomingUser = "ON";
        }
        else {
        	this.incomingUser = "OFF";
        }
		if(reachable) {
        	this.reachable = "ON";
        }
        else {
        	this.reachable = "OFF";
        }
		if(blocked) {
        	this.blocked = "ON";
        }
        else {
        	this.blocked = "OFF";
        }
		if(blocking) {
        	this.blocking = "ON";
        }
        else {
        	this.blocking = "OFF";
        }
	}

}
