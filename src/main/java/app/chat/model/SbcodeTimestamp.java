/*
 * Carries an sbcode string and a timestamp string, read and written under keys of the same names.
 * The buffer constructors fill both fields through readFields, while serialize writes them with
 * the public writeFields and returns the buffer's text. toMap leaves out any key whose value is
 * null, and equals and hashCode both use the pair.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SbcodeTimestamp
        extends DataModel {
    private String sbcode;
    private String timestamp;

    /**
     * Called only from the buffer constructors. Neither read is wrapped in a try, so an unchecked
     * exception escapes the constructor.
     */
    private void readFields (MessageBuffer buffer) {
        sbcode = buffer.readString("sbcode",null);
        timestamp = buffer.readString("timestamp",null);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        else if (object instanceof SbcodeTimestamp) {
            SbcodeTimestamp ref = (SbcodeTimestamp) object;
            return (this.sbcode==null ? ref.sbcode==null : this.sbcode.equals(ref.sbcode))  &&
                    (this.timestamp==null ? ref.timestamp==null : this.timestamp.equals(ref.timestamp));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sbcode,timestamp);
    }

    /**
     * new SbcodeTimestamp("A", null) gives {sbcode=A}, and an empty instance gives an empty map.
     */
    @Override
    public Map<String,Object> toMap()throws Exception {
        Map<String,Object> map = new HashMap<>();
        if(sbcode!=null){
            map.put("sbcode",sbcode);
        }
        if(timestamp!=null){
            map.put("timestamp",timestamp);
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    /**
     * Returns a new instance read from the buffer and leaves this one as it was.
     */
    @Override
    public SbcodeTimestamp parse(MessageBuffer buffer) throws Exception {
        return new SbcodeTimestamp(buffer);
    }

    public String getSbcode() {
        return sbcode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public SbcodeTimestamp() {
        // Empty
    }

    @Override
    public String toString() {
        String output = "Sbcode : " + sbcode;
        output += ", Timestamp : " + timestamp;
        return output+"\n";
    }

    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeString("sbcode",sbcode);
        buffer.writeString("timestamp",timestamp);
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public SbcodeTimestamp(MessageBuffer buffer)throws Exception{
        readFields(buffer);
    }

    /**
     * serialized true makes the text under key the copy's content; false makes the object under
     * key the copy's current value. The copy is then read.
     */
    public SbcodeTimestamp(MessageBuffer buffer, String key, boolean serialized)throws Exception{
        MessageBuffer copy = buffer.copy();
        if(serialized){
            copy.setContent(buffer.readText(key));
        } else {
            copy.setCurrent(buffer.readObject(key));
        }
        readFields(copy);
    }

    public SbcodeTimestamp (String sbcode,
                            String timestamp){
        this.sbcode = sbcode;
        this.timestamp = timestamp;
    }
}
