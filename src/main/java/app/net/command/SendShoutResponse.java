/*
 * Response to a sent shout holding its date string, a message id, counts of notified users and
 * shouted distance, and a unique id, serialized under the short keys V1 to V5 after the base
 * fields. The buffer constructor lets the superclass decode first, and then readFrom fills these
 * five fields. A separate hadAttachments flag exists only on the object.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SendShoutResponse extends ScriptEvent {

    private String msgDate;
    private String messageId;
    private int notifiedUserNum;
    private int shoutedDistance;
    private String uniqueId;
    /**
     * Not part of the wire form: neither readFrom nor writeTo touches it, so a decoded response
     * always starts with false.
     */
    private boolean hadAttachments;

    public SendShoutResponse() {
        super(285212730, false);
    }

    private void readFrom(final MessageBuffer buffer) throws Exception {
        this.msgDate = buffer.readString("V1", null);
        this.messageId = buffer.readString("V2", null);
        // V3 and V4 are ints that default to 0 when absent; the string keys default to null.
        this.notifiedUserNum = buffer.readIntOr("V3", 0);
        this.shoutedDistance = buffer.readIntOr("V4", 0);
        this.uniqueId = buffer.readString("V5", null);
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

    public int getNotifiedUserNum() {
        return this.notifiedUserNum;
    }

    public int getShoutedDistance() {
        return this.shoutedDistance;
    }

    public String getUniqueId() {
        return this.uniqueId;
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

    public void setNotifiedUserNum(int notifiedUserNum) {
        this.notifiedUserNum = notifiedUserNum;
    }

    public void setShoutedDistance(int shoutedDistance) {
        this.shoutedDistance = shoutedDistance;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeString("V1", this.msgDate);
        buffer.writeString("V2", this.messageId);
        buffer.writeInt("V3", this.notifiedUserNum);
        buffer.writeInt("V4", this.shoutedDistance);
        // Each key here must keep the meaning it has in readFrom, since both sides match fields by
        // these names.
        buffer.writeString("V5", this.uniqueId);
        return buffer.flush();
    }

    public SendShoutResponse(MessageBuffer buffer) throws Exception {
        super(285212730, buffer, false);
        readFrom(buffer);
    }

    @Override
    public String getTypeName() {
        return "SEND_SHOUT_R";
    }
}
