/*
 * Status-feed event carrying one message under keys V1 to V8: a list of attachment strings, the
 * sender's SB code, a date, the text, two identifiers, a forward flag and a user rating.
 * readFields and writeTo handle the keys in the same order. getOffset is overridden to give the
 * date string as a long. An instance is built from a buffer, from all eight values, or empty and
 * then filled in through setters.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

import java.util.ArrayList;

public class StatusFeedData extends PlainEvent {
    /**
     * Written with writeCollection and read back with readStringList, so its elements are strings.
     * The getter returns this same list, not a copy.
     */
    private ArrayList<String> attachments;
    private String fromSbCode;
    /**
     * Kept as a string; getOffset parses it as a base-10 long, so "12345" gives 12345L.
     */
    private String messageDate;
    private String messageId;
    private String messageText;
    private boolean msgForward;
    private String uniqueId;
    private String userRating;

    public StatusFeedData() {
        super(385875980);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        attachments = buffer.readStringList("V1", false);
        fromSbCode = buffer.readString("V2", null);
        messageDate = buffer.readString("V3", null);
        messageText = buffer.readString("V4", null);
        messageId = buffer.readString("V5", null);
        uniqueId = buffer.readString("V6", null);
        // false is the fallback when V7 is read.
        msgForward = buffer.readBoolean("V7", false);
        userRating = buffer.readString("V8", null);
    }

    public ArrayList<String> getAttachments() {
        return this.attachments;
    }

    public String getFromSbCode() {
        return this.fromSbCode;
    }

    public boolean isMsgForward() {
        return this.msgForward;
    }

    public String getMessageDate() {
        return this.messageDate;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getMessageText() {
        return this.messageText;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public String getUserRating() {
        return this.userRating;
    }

    public void setAttachments(ArrayList<String> attachments) {
        this.attachments = attachments;
    }

    public void setFromSbCode(String fromSBCode) {
        this.fromSbCode = fromSBCode;
    }

    public void setMsgForward(boolean isAMsgForward) {
        this.msgForward = isAMsgForward;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    @Override
    public long getOffset() {
        // The message date is a numeric string; anything unparsable counts as 0.
        try {
            // A null date also makes Long.valueOf throw NumberFormatException, so it too yields 0.
            // So do text with a decimal point and a number beyond the long range.
            return Long.valueOf(getMessageDate()).longValue();
        } catch (NumberFormatException unused) {
            return 0;
        }
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        // Passes the list field as it stands, so a null attachments list reaches writeCollection
        // as null.
        buffer.writeCollection("V1", this.attachments);
        buffer.writeString("V2", this.fromSbCode);
        buffer.writeString("V3", this.messageDate);
        buffer.writeString("V4", this.messageText);
        buffer.writeString("V5", this.messageId);
        buffer.writeString("V6", this.uniqueId);
        buffer.writeBoolean("V7", this.msgForward);
        buffer.writeString("V8", this.userRating);
        return buffer.flush();
    }

    public StatusFeedData(MessageBuffer buffer) throws Exception {
        super(385875980, buffer);
        readFields(buffer);
    }

    /**
     * The first parameter is the attachment list; the parameter order matches key order V1 to V8.
     * The list is stored by reference.
     */
    public StatusFeedData(ArrayList<String> arrayList, String fromSbCode, String messageDate, String messageText,
            String messageId, String uniqueId, boolean msgForward, String userRating) {
        super(385875980);
        this.attachments = arrayList;
        this.fromSbCode = fromSbCode;
        this.messageDate = messageDate;
        this.messageText = messageText;
        this.messageId = messageId;
        this.uniqueId = uniqueId;
        this.msgForward = msgForward;
        this.userRating = userRating;
    }

    @Override
    public String getTypeName() {
        return "STATUS_FEED_DATA";
    }
}
