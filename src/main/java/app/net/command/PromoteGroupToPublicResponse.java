/*
 * Success response that carries nothing beyond the superclass header, so writing and reading
 * involve only the superclass and flush.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class PromoteGroupToPublicResponse extends ScriptEvent {
    public PromoteGroupToPublicResponse() {
        super(285212872, false);
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        // Returns flush's result after only the header has been written.
        return buffer.flush();
    }

    public PromoteGroupToPublicResponse(MessageBuffer buf) throws Exception {
        super(285212872, buf, false);
        readFields(buf);
    }

    // This response carries no fields of its own.
    private void readFields(final MessageBuffer buffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "PROMOTE_GROUP_TO_PUBLIC_R";
    }
}
