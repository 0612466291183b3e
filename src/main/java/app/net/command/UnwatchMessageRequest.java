/*
 * Request carrying one message id, held in SBMessageId and sent under a key of the same name. It
 * is built from the id for sending, or read from a buffer after the base PhpEvent part. writeTo
 * writes the base part, then the id, and flushes, while buildUrl gives the unwatch command path.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UnwatchMessageRequest extends PhpEvent {

    private String SBMessageId;

    public UnwatchMessageRequest() {
        super(285212795, false);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        SBMessageId = buffer.readString("SBMessageId", null);
    }

    public String getSBMessageId() {
        return SBMessageId;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so no this.
     * prefix is needed.
     */
    public void setSBMessageId(String sBMessageId) {
        SBMessageId = sBMessageId;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // baseUrl is prepended as given, with no separator added.
        return (new StringBuilder()).append(baseUrl).append("/commands/unWatchSBMessage.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeString("SBMessageId", SBMessageId);
        return buffer.flush();
    }

    public UnwatchMessageRequest(String SBMessageId) {
        super(285212795, false);
        this.SBMessageId = SBMessageId;
    }

    public UnwatchMessageRequest(MessageBuffer buffer) throws Exception {
        super(285212795, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "UNWATCH_MESSAGE";
    }
}
