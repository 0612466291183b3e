/*
 * Response with no payload of its own: writeTo emits only the base fields, and readFrom reads
 * nothing.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class RemoveGroupAdminResponse extends ScriptEvent {

    public RemoveGroupAdminResponse() {
        super(285212862, false);
    }

    /**
     * Empty because the class has no fields; the buffer constructor still calls it, in the same
     * decode pattern as the other responses.
     */
    private void readFrom(final MessageBuffer buffer) throws Exception {
    }
    
    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        return buffer.flush();
    }

    public RemoveGroupAdminResponse(MessageBuffer buffer) throws Exception {
        super(285212862, buffer, false);
        readFrom(buffer);
    }

    @Override
    public String getTypeName() {
        return "REMOVE_GROUP_ADMIN_R";
    }
}
