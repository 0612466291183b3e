/*
 * Message with no fields of its own: both constructors pass the same numeric code and flag to
 * ScriptEvent, and writeTo writes only the base part before flushing.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class BlockUserResponse extends ScriptEvent {

    public BlockUserResponse() {
        super(285212678, false);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        return buffer.flush();
    }

    public BlockUserResponse(MessageBuffer buffer) throws Exception {
        super(285212678, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "BLOCK_USER_R";
    }
}
