/*
 * A reply with no fields of its own. Unlike the other ScriptEvent replies shown here, both
 * constructors pass true as the second base-class argument.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class RegisterAccountV3Response extends ScriptEvent {
    public RegisterAccountV3Response() {
        super(285212854, true);
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        return messageBuffer.flush();
    }

    public RegisterAccountV3Response(MessageBuffer messageBuffer) throws Exception {
        super(285212854, messageBuffer, true);
        readFields(messageBuffer);
    }

    /**
     * Empty, so only the base part of the message is read.
     */
    private void readFields(MessageBuffer messageBuffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "REGISTER_ACCOUNT_V3_R";
    }
}
