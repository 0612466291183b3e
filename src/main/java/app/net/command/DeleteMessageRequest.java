/*
 * Builds a request naming one message in one group, sent to the deleteMsg.php command path. Both
 * strings travel under their own keys, written after the base fields and read back in the same
 * order.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class DeleteMessageRequest extends PhpEvent {

    private String groupSbCode;

    private String messageId;

    public DeleteMessageRequest() {
        super(285212883, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception {
        // The wire key is groupSBCode, not the field name, and writeTo must use the same spelling
        // for a round trip to work. Each read passes null as its default.
        this.groupSbCode = messageBuffer.readString("groupSBCode", null);
        this.messageId = messageBuffer.readString("messageId", null);
    }

    public String getGroupSbCode() {
        return this.groupSbCode;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setGroupSbCode(String groupSbCode) {
        this.groupSbCode = groupSbCode;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // String.valueOf turns a null base into the text "null"; a base of /api yields
        // /api/commands/deleteMsg.php.
        return new StringBuilder(String.valueOf(baseUrl)).append("/commands/deleteMsg.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("groupSBCode", this.groupSbCode);
        messageBuffer.writeString("messageId", this.messageId);
        return messageBuffer.flush();
    }

    public DeleteMessageRequest(String groupSbCode, String messageId) {
        super(285212883, false);
        this.groupSbCode = groupSbCode;
        this.messageId = messageId;
    }

    public DeleteMessageRequest(MessageBuffer messageBuffer) throws Exception {
        super(285212883, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName() {
        return "DELETE_MESSAGE";
    }
}
