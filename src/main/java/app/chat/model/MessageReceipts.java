/*
 * Holds one message together with three lists of UserStamp entries, stored under the keys read,
 * reception and send. loadFields first builds the nested message and then reads the three lists
 * from the same buffer. toMap and writeTo emit the message through its own toMap and each list
 * through toMapList. equals, hashCode and toString all cover the same four fields. Setters and the
 * four-argument constructor store references as given.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Contains the message itself and the read, reception and send receipts.
 */
public class MessageReceipts extends DataModel {
    private Message2 messageProfile;
    private List<UserStamp> readReceipts;
    private List<UserStamp> receptionReceipts;
    private List<UserStamp> sendReceipts;

    /**
     * The message is read first and inside its own try, so a failure there only leaves
     * messageProfile null; the three receipt lists are still read afterwards, and a failure in
     * them is not caught.
     */
    private void loadFields(final MessageBuffer buffer){
        try{
            messageProfile = new Message2(buffer, "message_profile", false);
        }catch(final Exception ignored){}
        // All three lists use the same reader with the false flag and differ only in key: read,
        // reception and send.
        readReceipts = new UserStamp().readListMaybeSerialized(buffer, "read", false);
        receptionReceipts = new UserStamp().readListMaybeSerialized(buffer, "reception", false);
        sendReceipts = new UserStamp().readListMaybeSerialized(buffer, "send", false);
    }

    public void setReceptionReceipts(List<UserStamp> reception) {
        this.receptionReceipts = reception;
    }

    public void setSendReceipts(List<UserStamp> send) {
        this.sendReceipts = send;
    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(o instanceof MessageReceipts){
            final MessageReceipts other = (MessageReceipts) o;
            // All four fields must match, with nulls compared safely; list comparisons follow
            // List.equals, so element order matters.
            return (messageProfile == null ? other.messageProfile == null : messageProfile.equals(other.messageProfile)) && 
                    (readReceipts == null ? other.readReceipts == null : readReceipts.equals(other.readReceipts)) && 
                    (receptionReceipts == null ? other.receptionReceipts == null : receptionReceipts.equals(other.receptionReceipts)) && 
                    (sendReceipts == null ? other.sendReceipts == null : sendReceipts.equals(other.sendReceipts));
        }
        return false;
    }

    @Override
    public int hashCode(){
        return Objects.hash(messageProfile, readReceipts, receptionReceipts, sendReceipts);
    }

    /**
     * Only non-null fields become entries, so an instance holding just a message and read receipts
     * produces a map with the two keys message_profile and read.
     */
    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(messageProfile != null) map.put("message_profile", messageProfile.toMap());
        if(readReceipts != null) map.put("read", toMapList(readReceipts));
        if(receptionReceipts != null) map.put("reception", toMapList(receptionReceipts));
        if(sendReceipts != null) map.put("send", toMapList(sendReceipts));
        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public MessageReceipts parse(final MessageBuffer buffer) throws Exception {
        return new MessageReceipts(buffer);
    }

    public Message2 getMessageProfile() {
        return messageProfile;
    }

    public List<UserStamp> getReadReceipts() {
        return readReceipts;
    }

    @Override
    public String toString() {
        // With every field null this returns "MessageProfile : null, Read : null, Reception :
        // null, Send : null" followed by a newline.
        String toString = "";
        toString += "MessageProfile : " + messageProfile;
        toString += ", Read : " + readReceipts;
        toString += ", Reception : " + receptionReceipts;
        toString += ", Send : " + sendReceipts;
        return toString + "\n";
    }

    public List<UserStamp> getReceptionReceipts() {
        return receptionReceipts;
    }

    public List<UserStamp> getSendReceipts() {
        return sendReceipts;
    }

    /**
     * The message is written only when present, but all three receipt lists always go through
     * toMapList and writeCollection, even when toMap would omit them.
     */
    public void writeTo(final MessageBuffer buffer) throws Exception {
        if(messageProfile != null) buffer.writeMap("message_profile", messageProfile.toMap());
        buffer.writeCollection("read", toMapList(readReceipts));
        buffer.writeCollection("reception", toMapList(receptionReceipts));
        buffer.writeCollection("send", toMapList(sendReceipts));
    }

    public void setMessageProfile(Message2 messageProfile) {
        this.messageProfile = messageProfile;
    }

    public void setReadReceipts(List<UserStamp> read) {
        this.readReceipts = read;
    }

    public MessageReceipts(){
        
    }
    
    public MessageReceipts(final MessageBuffer buffer) throws Exception {
        loadFields(buffer);
    }

    /**
     * On a copy of source, chooses the nested value under key as text when buffered is true or as
     * an object when it is false, and then runs loadFields on it so the message and all three
     * lists come from inside that value.
     */
    public MessageReceipts(final MessageBuffer source, final String key, final boolean buffered) throws Exception {
        MessageBuffer buffer = source.copy();
        if(buffered) buffer.setContent(source.readText(key));
        else buffer.setCurrent(source.readObject(key));
        loadFields(buffer);
    }

    /**
     * The arguments map in order to the message profile, read receipts, reception receipts and
     * send receipts; the lists are stored without copying.
     */
    public MessageReceipts(final Message2 messageProfile, final List<UserStamp> read, final List<UserStamp> reception, final List<UserStamp> send) {
        this.messageProfile = messageProfile;
        this.readReceipts = read;
        this.receptionReceipts = reception;
        this.sendReceipts = send;
    }
}
