/*
 * Holds a single on/off setting as the text "ON" or "OFF" and moves it between booleans, a
 * MessageBuffer and a map, always under the key "contacts". An instance comes from the boolean
 * constructor or setter, or from a buffer, read either directly or from a named nested entry given
 * as text or as an object. serialize writes the field into the caller's buffer and returns that
 * buffer's string form.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Contacts extends DataModel {

    /**
     * Holds "ON" or "OFF" when set through the boolean constructor or setter, but holds whatever
     * string the buffer supplied (or null) when read from one.
     */
    private String contacts;

    public Contacts(){
    }

    
    public Contacts(boolean contacts){
        
        if(contacts){
        	this.contacts = "ON";
    	}
    	else{
        	this.contacts = "OFF";
    	}
    }

    /**
     * Reads the "contacts" entry with null as the default; only the two buffer constructors call
     * it.
     */
    private void readFields(final  MessageBuffer buffer){
        this.contacts = buffer.readString("contacts", null);
    }

    public void writeFields(final MessageBuffer buffer) throws Exception {
       
        buffer.writeString("contacts", this.contacts);
    }

    /**
     * With serialized true the named entry is read as text and set as the copy's content;
     * otherwise it is read as an object and set as the copy's current node. Only the copy is
     * repointed, and readFields then reads from it.
     */
    public Contacts(final MessageBuffer buffer, String name, boolean serialized) throws Exception{
        MessageBuffer buffer2 = buffer.copy();
        if(serialized){
            buffer2.setContent(buffer.readText(name));
        }else {
            buffer2.setCurrent(buffer.readObject(name));
        }
        readFields(buffer2);
    }

    public Contacts(final MessageBuffer buffer) throws Exception{
        readFields(buffer);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception{
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public Contacts parse(MessageBuffer buffer)throws Exception{
        return new Contacts(buffer);
    }

    @Override
    public Map<String, Object> toMap()throws Exception{

        Map<String, Object> params = new HashMap<String, Object>();
        if(this.contacts != null){
            params.put("contacts", this.contacts);
        }
        return params;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object){
            return true;
        }
        if(!(object instanceof Contacts)) {
            return false;
        }
        Contacts that = (Contacts) object;
        return (this.contacts == null ? that.contacts == null : this.contacts.equals(that.contacts));
    }

    @Override
    public  int hashCode() {
        return Objects.hash(this.contacts);
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("Contacts : ").append(this.contacts);
        buffer.append("\n");
        return buffer.toString();
    }
    

    /**
     * True only for the exact string "ON"; null, "OFF" or any other text such as "on" gives false.
     */
    public boolean isContacts() {
        if(("ON").equals(contacts)) {
            return true;
        }
        else {
            return false;
        }
    }
       
    public void setContacts(boolean contacts) {
    	if(contacts){
        	this.contacts = "ON";
    	}
    	else{
        	this.contacts = "OFF";
    	}
    }

}
