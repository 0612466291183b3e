/*
 * Pairs an sbcode with a name and maps both to and from a MessageBuffer or a plain map under the
 * keys sbcode and name. Building from a buffer runs parseFields, serialization runs writeFields
 * into the caller's buffer and returns its text, and equals and hashCode compare both fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class StickerPackInfo extends DataModel{


    private String sbcode;
    private String name;

    public StickerPackInfo(){
        super();
    }

    private void parseFields(MessageBuffer msgBuffer){
        // Both keys are read with null as the fallback argument.
        this.sbcode = msgBuffer.readString("sbcode", null);
        this.name = msgBuffer.readString("name", null);
    }

    /**
     * Tests for the equality between one {@link StickerPackInfo} and another object.
     * @param object {@link Object}.
     * @return boolean True if all fields of both objects are equal.
     */
    @Override public boolean equals(Object object){
        if(this == object){
            return true;
        }
        if(!(object instanceof StickerPackInfo)){
            return false;
        }
        StickerPackInfo dataModel = (StickerPackInfo) object;
        // Both null counts as equal, a single null does not; otherwise String.equals decides, so
        // case differences matter.
        if(this.sbcode == null? dataModel.sbcode != null : !this.sbcode.equals(dataModel.sbcode)){
            return false;
        }
        if(this.name == null? dataModel.name != null : !this.name.equals(dataModel.name)){
            return false;
        }
        return true;
    }

    @Override public int hashCode(){
        return Objects.hash(this.sbcode, this.name);
    }

    /**
     * Keys are added only for non-null values, so an instance with just a name yields a map whose
     * only key is name.
     */
    @Override public Map<String, Object> toMap() throws Exception{
        Map<String, Object> msgData = new HashMap<>();
        if(this.sbcode != null){
            msgData.put("sbcode", this.sbcode);
        }
        if(this.name != null){
            msgData.put("name", this.name);
        }
        return msgData;
    }

    @Override public String serialize(MessageBuffer msgBuffer) throws Exception{
        this.writeFields(msgBuffer);
        return msgBuffer.toString();
    }

    /**
     * Returns a new instance from the buffer and leaves this one unchanged.
     */
    @Override public StickerPackInfo parse(MessageBuffer msgBuffer) throws Exception{
        return new StickerPackInfo(msgBuffer);
    }

    public String getName(){
        return this.name;
    }

    public String getSbcode(){
        return this.sbcode;
    }

    @Override public String toString(){
        String representation = "Sbcode : " + this.sbcode;
        representation = representation + ", Name : " + this.name;
        return representation + "\n";
    }

    /**
     * Both values are passed to writeString, nulls included, in the order sbcode then name.
     */
    public void writeFields(final MessageBuffer msgBuffer) throws Exception{
        msgBuffer.writeString("sbcode", this.sbcode);
        msgBuffer.writeString("name", this.name);
    }

    public void setName(String name){
        this.name = name;
    }

    public void setSbcode(String sbcode){
        this.sbcode = sbcode;
    }

    public StickerPackInfo(MessageBuffer msgBuffer) throws Exception{
        this.parseFields(msgBuffer);
    }

    /**
     * Here name is the key of the entry to read, not the pack name; the name field is filled later
     * by parseFields from the name key of the copied buffer.
     */
    public StickerPackInfo(MessageBuffer msgBuffer, String name, boolean inAList) throws Exception{
        MessageBuffer msgBufferCopy = msgBuffer.copy();
        if(inAList){
            msgBufferCopy.setContent(msgBuffer.readText(name));
        }else{
            msgBufferCopy.setCurrent(msgBuffer.readObject(name));
        }
        this.parseFields(msgBufferCopy);
    }

    /**
     * Stores both values as given, without null checks.
     */
    public StickerPackInfo(String sbcode, String name){
        super();
        this.sbcode = sbcode;
        this.name = name;
    }

}
