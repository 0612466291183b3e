/*
 * Holds three strings, fromSBCode, msgNumber and commentNumber, plus a userInfo map, and reads and
 * writes them through a MessageBuffer under keys identical to the field names. The one-argument
 * constructor reads at the buffer's current position, the three-argument one first points a copy
 * at a named child, and parseList applies the one-argument form to each list element. write sends
 * every field, nulls included, while toMap keeps only the non-null ones. equals and hashCode both
 * use all four fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MessageReference {

    /**
     * Stays empty unless a userInfo read succeeds and yields a HashMap.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();

    private String fromSBCode;

    private String msgNumber;

    private String commentNumber;

    public MessageReference() {
    }

    /**
     * The three string reads are unguarded, so their exceptions leave the constructor; only a
     * failure in the userInfo read is swallowed.
     */
    public MessageReference(MessageBuffer messageBuffer) throws Exception {
        this.fromSBCode = messageBuffer.readString("fromSBCode", null);
        this.msgNumber = messageBuffer.readString("msgNumber", null);
        this.commentNumber = messageBuffer.readString("commentNumber", null);
        try {
            this.userInfo = (HashMap<String, Object>) messageBuffer.readMap("userInfo");
        } catch (Exception ignored) {
        }
    }

    // serialized: the value under the key is text to parse; otherwise it is the nested object itself
    public MessageReference(MessageBuffer messageBuffer, String variable, boolean serialized) throws Exception {
        // The copy keeps the caller's buffer unchanged while the child is parsed.
        final MessageBuffer mb = messageBuffer.copy();
        if (serialized) mb.setContent(messageBuffer.readText(variable));
        else mb.setCurrent(messageBuffer.readObject(variable));
        this.fromSBCode = mb.readString("fromSBCode", null);
        this.msgNumber = mb.readString("msgNumber", null);
        this.commentNumber = mb.readString("commentNumber", null);
        try {
            this.userInfo = (HashMap<String, Object>) mb.readMap("userInfo");
        } catch (Exception ignored) {
        }
    }

    /**
     * userInfo is not a parameter and stays the empty map.
     */
    public MessageReference(String fromSBCode, String msgNumber, String commentNumber) {
        this.fromSBCode = fromSBCode;
        this.msgNumber = msgNumber;
        this.commentNumber = commentNumber;
    }

    /**
     * Returns null if the list itself cannot be read or is null. Elements that throw while parsing
     * are left out, and the rest keep their order.
     */
    public static ArrayList<MessageReference> parseList(MessageBuffer messageBuffer, String variable, boolean serialized) {
        try {
            ArrayList<Object> list = null;
            if (serialized) {
                MessageBuffer mb = messageBuffer.copy();
                mb.setContent(messageBuffer.readText(variable));
                // In serialized form the list must sit under "array" inside the parsed text.
                list = mb.readList("array");
            } else {
                list = messageBuffer.readList(variable);
            }
            final int n = list.size();
            final ArrayList<MessageReference> messageRefs = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                final MessageBuffer mb = messageBuffer.copy();
                mb.setCurrent(list.get(i));
                MessageReference messageRef = null;
                try {
                    messageRef = new MessageReference(mb);
                } catch (Exception ignored) {
                }
                if (messageRef != null) messageRefs.add(messageRef);
            }
            return messageRefs;
        } catch (Exception ignored) {
            return null;
        }
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public String getFromSBCode() {
        return fromSBCode;
    }

    public String getMsgNumber() {
        return msgNumber;
    }

    /**
     * Hands out the live map rather than a copy.
     */
    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof MessageReference == false) return false;
        MessageReference other = (MessageReference) object;
        // For each field, null on both sides counts as equal. userInfo takes part, so two
        // references with the same three strings are unequal if their maps differ.
        return (!(this.fromSBCode == null) ? this.fromSBCode.equals(other.fromSBCode) : other.fromSBCode == null) && (!(this.msgNumber == null) ? this.msgNumber.equals(other.msgNumber) : other.msgNumber == null) && (!(this.commentNumber == null) ? this.commentNumber.equals(other.commentNumber) : other.commentNumber == null) && (!(this.userInfo == null) ? this.userInfo.equals(other.userInfo) : other.userInfo == null);
    }

    public String write(MessageBuffer messageBuffer) throws Exception {
        messageBuffer.writeString("fromSBCode", this.fromSBCode);
        messageBuffer.writeString("msgNumber", this.msgNumber);
        messageBuffer.writeString("commentNumber", this.commentNumber);
        // Written even when empty; a null map is passed to writeMap as is.
        messageBuffer.writeMap("userInfo", this.userInfo);
        return messageBuffer.toString();
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setFromSBCode(String fromSBCode) {
        this.fromSBCode = fromSBCode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fromSBCode, msgNumber, commentNumber, userInfo);
    }

    public void setMsgNumber(String msgNumber) {
        this.msgNumber = msgNumber;
    }

    /**
     * With fromSBCode set and the other two strings null, the map holds two entries: fromSBCode
     * and the empty userInfo.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        if (this.fromSBCode != null) map.put("fromSBCode", this.fromSBCode);
        if (this.msgNumber != null) map.put("msgNumber", this.msgNumber);
        if (this.commentNumber != null) map.put("commentNumber", this.commentNumber);
        if (this.userInfo != null) map.put("userInfo", this.userInfo);
        return map;
    }

    @Override
    public String toString() {
        // Produces one line that ends in a newline, with nulls shown as "null".
        String string = "";
        string += "FromSBCode : " + this.fromSBCode;
        string += ", MsgNumber : " + this.msgNumber;
        string += ", CommentNumber : " + this.commentNumber;
        string += ", userInfo : " + this.userInfo;
        string += "\n";
        return string;
    }

}
