/*
 * Sends a like on one SB message through a PHP command. The message id and an integer like value
 * are written under the keys SBMessageId and SBLikeValue after the superclass data, and the buffer
 * constructor reads the same keys back.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

/**
 * add a like to a sb message
 */
public class SbLikeRequest extends PhpEvent {
    private int likeValue;
    private String sbMessageId;

    public SbLikeRequest() {
        super(285212769, false);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception {
        this.sbMessageId = messageBuffer.readString("SBMessageId", null);
        // These named keys must match writeTo exactly. The second argument, 0, equals the field's
        // default.
        this.likeValue = messageBuffer.readIntOr("SBLikeValue", 0);
    }

    public int getLikeValue() {
        return this.likeValue;
    }

    public String getSbMessageId() {
        return this.sbMessageId;
    }

    @Override
    public String getTypeName() {
        return "SB_LIKE";
    }

    public void setLikeValue(int sBLikeValue) {
        this.likeValue = sBLikeValue;
    }

    public void setSbMessageId(String sBMessageId) {
        this.sbMessageId = sBMessageId;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // The path is appended to the base as given, with no separator added.
        return baseUrl + "/commands/SBLike.php";
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("SBMessageId", this.sbMessageId);
        messageBuffer.writeInt("SBLikeValue", this.likeValue);
        return messageBuffer.flush();
    }

    /**
     * Builds a ready-to-send request; the value is stored without range checks, so any int,
     * negative included, is written as is.
     */
    public SbLikeRequest(String sbMessageId, int likeValue) {
        super(285212769, false);
        this.sbMessageId = sbMessageId;
        this.likeValue = likeValue;
    }

    public SbLikeRequest(MessageBuffer messageBuffer) throws Exception {
        super(285212769, messageBuffer, false);
        readFields(messageBuffer);
    }
}
