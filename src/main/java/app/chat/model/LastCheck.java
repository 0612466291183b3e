/*
 * Carries a single string read from the key last_check and written back under the same key. It is
 * parsed through loadFields, either from the top level of a buffer or from a value nested under a
 * key, and it is produced either as a map that omits null or as buffer output through writeTo.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LastCheck extends DataModel {
    private String lastCheck;

    private void loadFields(final MessageBuffer buffer){
        // A missing last_check key leaves the field null, because null is the fallback passed to
        // readString.
        lastCheck = buffer.readString("last_check",null);
    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(o instanceof LastCheck){
            final LastCheck other = (LastCheck) o;
            return lastCheck == null ? other.lastCheck == null : lastCheck.equals(other.lastCheck);
        }
        return false;
    }

    @Override
    public int hashCode(){
        return Objects.hash(lastCheck);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(lastCheck != null) map.put("last_check", lastCheck);
        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public LastCheck parse(final MessageBuffer buffer) throws Exception {
        return new LastCheck(buffer);
    }

    public String getLastCheck() {
        return lastCheck;
    }

    @Override
    public String toString() {
        // The value lastCheck of 5 gives "LastCheck : 5" followed by a newline.
        String toString = "";
        toString += "LastCheck : " + lastCheck;
        return toString + "\n";
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        // Writes the field even when it is null, unlike toMap, which leaves the key out.
        buffer.writeString("last_check", lastCheck);
    }

    public void setLastCheck(String lastCheck) {
        this.lastCheck = lastCheck;
    }

    public LastCheck(){
        
    }
    
    public LastCheck(final MessageBuffer buffer) throws Exception {
        loadFields(buffer);
    }

    /**
     * buffered chooses whether the value under key is read as text or as an object before
     * loadFields reads last_check from it.
     */
    public LastCheck(final MessageBuffer source, final String key, final boolean buffered) throws Exception {
        MessageBuffer buffer = source.copy();
        if(buffered) buffer.setContent(source.readText(key));
        else buffer.setCurrent(source.readObject(key));
        loadFields(buffer);
    }

    public LastCheck(final String lastCheck) {
        this.lastCheck = lastCheck;
    }
}
