/*
 * Holds a plain event about comments on a chat message: the chat code, message id, comment count,
 * sender code and timestamp, all kept as strings under keys V1 to V5. It can be built empty, from
 * the five values, or from a MessageBuffer, where the base class reads its part before readFields
 * fills the five keys. writeTo writes the base fields and then the same keys in the same order.
 * getOffset exposes the timestamp as a long.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class CommentNotification extends PlainEvent {

    /**
     * Sent as V1; the fields below follow as V2 to V5 in declaration order.
     */
    private String chatSBCode;
    private String messageId;
    /**
     * The comment count is kept as a string and is never parsed here.
     */
    private String totalComments;
    private String fromSBCode;
    private String timestamp;

    public CommentNotification() {
        super(0x17000012);
    }

    /**
     * Reads the keys in the same order that writeTo writes them, passing null as the second
     * argument of each readString call.
     */
    private void readFields(final MessageBuffer input) throws Exception {
        this.chatSBCode = input.readString("V1", null);
        this.messageId = input.readString("V2", null);
        this.totalComments = input.readString("V3", null);
        this.fromSBCode = input.readString("V4", null);
        this.timestamp = input.readString("V5", null);
    }

    /**
     * @return The chat code
     */
    public String getChatSBCode() {
        return this.chatSBCode;
    }

    /**
     * @return Sender SBCode
     */
    public String getFromSBCode() {
        return this.fromSBCode;
    }

    /**
     * @return The message id
     */
    public String getMessageId() {
        return this.messageId;
    }

    /**
     * @return The timestamp
     */
    public String getTimestamp() {
        return this.timestamp;
    }

    /**
     * @return Total comments count
     */
    public String getTotalComments() {
        return this.totalComments;
    }

    /**
     * @param chatSBCode The chat code
     */
    public void setChatSBCode(final String chatSBCode) {
        this.chatSBCode = chatSBCode;
    }


    /**
     * @param fromSBCode The sender code
     */
    public void setFromSBCode(final String fromSBCode) {
        this.fromSBCode = fromSBCode;
    }



    /**
     * @param messageId The message id
     */
    public void setMessageId(final String messageId) {
        this.messageId = messageId;
    }

    /**
     * @param timestamp The timestamp
     */
    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @param totalComments Total comments count
     */
    public void setTotalComments(final String totalComments) {
        this.totalComments = totalComments;
    }

    @Override
    public long getOffset() {
        try {
            // Parses the timestamp string as a decimal long; for example "12345" gives 12345,
            // which is unboxed to the long return value.
            return Long.valueOf(this.getTimestamp());
        } catch (final NumberFormatException e) {
            // A non-numeric timestamp such as "abc" returns 0. A null timestamp also returns 0,
            // because Long.valueOf(null) throws NumberFormatException.
            return 0;
        }
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        // Base fields go first so the layout matches the buffer constructor, which calls super
        // before readFields.
        super.writeTo(output);
        output.writeString("V1", this.chatSBCode);
        output.writeString("V2", this.messageId);
        output.writeString("V3", this.totalComments);
        output.writeString("V4", this.fromSBCode);
        output.writeString("V5", this.timestamp);
        return output.flush();
    }

    public CommentNotification(final MessageBuffer input) throws Exception {
        super(0x17000012, input);
        this.readFields(input);
    }

    /**
     * Parameters follow the wire order V1 to V5, and all are Strings, so swapping two of them
     * still compiles.
     */
    public CommentNotification(final String chatSBCode, final String messageId, final String totalComments, final String fromSBCode, final String timestamp) {
        super(0x17000012);
        this.chatSBCode = chatSBCode;
        this.messageId = messageId;
        this.totalComments = totalComments;
        this.fromSBCode = fromSBCode;
        this.timestamp = timestamp;
    }

    @Override
    public String getTypeName() {
        return "COMMENT_NOTIFICACION";
    }


}
