/*
 * Defines a request with no payload of its own: writeTo sends only the PhpEvent common fields, and
 * the buffer constructor reads nothing beyond what PhpEvent reads, since readFields is empty.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetPhoneLogRequest extends PhpEvent {

    public GetPhoneLogRequest() {
        super(536871243, false);
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);

        return buffer.flush();
    }

    public GetPhoneLogRequest(MessageBuffer buffer) throws Exception {
        super(536871243, buffer, false);
        readFields(buffer);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {

    }

    @Override
    public String getTypeName() {
        return "GET_PHONE_LOG";
    }
}
