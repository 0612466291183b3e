/*
 * Wraps one string read from, and written to, the key force_psswd_update. The value is kept
 * exactly as received and nothing here interprets it. Buffer constructors go through loadFields,
 * toMap leaves the key out when the value is null, and writeTo always passes it to the buffer.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ForcePasswordUpdate extends DataModel {
    private String forcePasswordUpdate;

    private void loadFields(final MessageBuffer buffer){
        // The key spelling force_psswd_update must stay identical here, in toMap and in writeTo,
        // or a value will not survive a round trip; a missing key leaves the field null.
        forcePasswordUpdate = buffer.readString("force_psswd_update",null);
    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(o instanceof ForcePasswordUpdate){
            final ForcePasswordUpdate other = (ForcePasswordUpdate) o;
            // Two instances that both hold null are equal, which matches Objects.hash giving the
            // same hash for both.
            return forcePasswordUpdate == null ? other.forcePasswordUpdate == null : forcePasswordUpdate.equals(other.forcePasswordUpdate);
        }
        return false;
    }

    @Override
    public int hashCode(){
        return Objects.hash(forcePasswordUpdate);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(forcePasswordUpdate != null) map.put("force_psswd_update", forcePasswordUpdate);
        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public ForcePasswordUpdate parse(final MessageBuffer buffer) throws Exception {
        return new ForcePasswordUpdate(buffer);
    }

    public String getForcePasswordUpdate() {
        return forcePasswordUpdate;
    }

    @Override
    public String toString() {
        // For the value yes this returns "ForcePasswordUpdate : yes" followed by a newline.
        String toString = "";
        toString += "ForcePasswordUpdate : " + forcePasswordUpdate;
        return toString + "\n";
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("force_psswd_update", forcePasswordUpdate);
    }

    public void setForcePasswordUpdate(String forcePasswordUpdate) {
        this.forcePasswordUpdate = forcePasswordUpdate;
    }

    public ForcePasswordUpdate(){
        
    }
    
    public ForcePasswordUpdate(final MessageBuffer buffer) throws Exception {
        loadFields(buffer);
    }

    /**
     * When buffered is true, the text under key becomes the copied buffer's content; when false,
     * the object under key becomes its current node. loadFields then reads force_psswd_update from
     * that nested value.
     */
    public ForcePasswordUpdate(final MessageBuffer source, final String key, final boolean buffered) throws Exception {
        MessageBuffer buffer = source.copy();
        if(buffered) buffer.setContent(source.readText(key));
        else buffer.setCurrent(source.readObject(key));
        loadFields(buffer);
    }

    public ForcePasswordUpdate(final String forcePasswordUpdate) {
        this.forcePasswordUpdate = forcePasswordUpdate;
    }
}
