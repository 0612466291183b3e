/*
 * Request with no payload of its own. writeTo emits only the common fields before flushing, and
 * readFields is empty, so the buffer constructor adds nothing after the superclass call.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class ValidateLicenseRequest extends PhpEvent {
    public ValidateLicenseRequest() {
        super(536871078, false);
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);

        return buffer.flush();
    }

    public ValidateLicenseRequest(MessageBuffer buffer) throws Exception {
        super(536871078, buffer, false);

        readFields(buffer);
    }

    private void readFields(final MessageBuffer buffer) throws Exception { }

    @Override
    public String getTypeName() {
        return "VALIDATE_LICENSE";
    }
}
