/*
 * Wraps one Message2 under the key message_profile and moves it between buffer form and map form.
 * Reading goes through loadFields and builds the nested Message2 from the same buffer. Output
 * writes the profile's own map only when a profile is present, so an empty container yields an
 * empty map and writes nothing.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps a single message profile.
 */

public class MessageContainer extends DataModel {
    private Message2 messageProfile;

    /**
     * Any exception while building the nested Message2 is swallowed, so a buffer without a usable
     * message_profile produces a container whose profile is null instead of failing.
     */
    private void loadFields(final MessageBuffer buffer){
        try{
            messageProfile = new Message2(buffer, "message_profile", false);
        }catch(final Exception ignored){}
    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(o instanceof MessageContainer){
            final MessageContainer other = (MessageContainer) o;
            // Equality depends on the wrapped message alone; two containers with null profiles are
            // equal.
            return messageProfile == null ? other.messageProfile == null : messageProfile.equals(other.messageProfile);
        }
        return false;
    }

    @Override
    public int hashCode(){
        return Objects.hash(messageProfile);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(messageProfile != null) map.put("message_profile", messageProfile.toMap());
        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public MessageContainer parse(final MessageBuffer buffer) throws Exception {
        return new MessageContainer(buffer);
    }

    public Message2 getMessageProfile() {
        return messageProfile;
    }

    @Override
    public String toString() {
        String toString = "";
        // The label here is "Message" even though the field and key use message_profile; a null
        // profile prints as "Message : null" followed by a newline.
        toString += "Message : " + messageProfile;
        return toString + "\n";
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        // Unlike the string-based models, nothing at all is written when the profile is null.
        if(messageProfile != null) buffer.writeMap("message_profile", messageProfile.toMap());
    }

    public void setMessageProfile(Message2 message) {
        this.messageProfile = message;
    }

    public MessageContainer(){
        
    }
    
    public MessageContainer(final MessageBuffer buffer) throws Exception {
        loadFields(buffer);
    }

    /**
     * When buffered is true, the text under key is loaded as content; otherwise the object under
     * key becomes current. The message profile is then read from inside that nested value.
     */
    public MessageContainer(final MessageBuffer source, final String key, final boolean buffered) throws Exception {
        MessageBuffer buffer = source.copy();
        if(buffered) buffer.setContent(source.readText(key));
        else buffer.setCurrent(source.readObject(key));
        loadFields(buffer);
    }

    /**
     * Stores the given message reference directly, with no copy.
     */
    public MessageContainer(final Message2 message) {
        this.messageProfile = message;
    }
}
