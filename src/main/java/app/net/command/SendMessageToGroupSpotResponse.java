/*
 * Confirms a message sent to a group spot by returning its date, message id and unique id under
 * V1, V2 and V3. The hadAttachments flag is held only in memory. readFields and writeTo do not
 * touch it, so it is false after reading from a buffer and changes only through its setter.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

/**
 * response to sending a message to a group spot
 */
public class SendMessageToGroupSpotResponse extends ScriptEvent {
    /**
     * Not part of the serialized form.
     */
    private boolean hadAttachments;
    private String messageId;
    private String msgDate;
    private String uniqueId;

    public SendMessageToGroupSpotResponse() {
        super(285212738, false);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception {
        // V1 is the date, V2 the message id and V3 the unique id. writeTo uses the same mapping,
        // so reordering keys in only one of the two methods would swap values on a round trip.
        this.msgDate = messageBuffer.readString("V1", null);
        this.messageId = messageBuffer.readString("V2", null);
        this.uniqueId = messageBuffer.readString("V3", null);
    }

    public boolean isHadAttachments() {
        return this.hadAttachments;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getMsgDate() {
        return this.msgDate;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    @Override
    public String getTypeName() {
        return "SEND_MESSAGE_TO_GROUP_SPOT_R";
    }

    public void setHadAttachments(boolean hadAttachments) {
        this.hadAttachments = hadAttachments;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", this.msgDate);
        messageBuffer.writeString("V2", this.messageId);
        messageBuffer.writeString("V3", this.uniqueId);
        return messageBuffer.flush();
    }

    /**
     * The integer and flag passed to super must match the no-argument constructor.
     */
    public SendMessageToGroupSpotResponse(MessageBuffer messageBuffer) throws Exception {
        super(285212738, messageBuffer, false);
        readFields(messageBuffer);
    }
}
