/*
 * Requests the audit record of one message by its messageId, posted to the getSBMessageAudit
 * script on the given host with type code 285212889. writeTo and readFields use the same key,
 * "messageId", so an instance written and then read back yields the same id.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetMessageAuditRequest extends PhpEvent {

    private String messageId;

    public GetMessageAuditRequest() {
        super(285212889, false);
    }

    private void readFields(MessageBuffer controlBuffer) throws Exception {
        // A missing key leaves messageId null.
        this.messageId = controlBuffer.readString("messageId", null);
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * The path is appended directly to webhost, so webhost must not end with a slash.
     */
    public String buildUrl(String webhost) {
        return webhost+"/commands/getSBMessageAudit.php";
    }

    public int writeTo(MessageBuffer controlBuffer) throws Exception {
        super.writeTo(controlBuffer);
        controlBuffer.writeString("messageId", messageId);
        return controlBuffer.flush();
    }

    public GetMessageAuditRequest(String messageId) {
        super(285212889, false);
        this.messageId = messageId;
    }

    public GetMessageAuditRequest(MessageBuffer buffer) throws Exception {
        super(285212889, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_MESSAGE_AUDIT";
    }
}
