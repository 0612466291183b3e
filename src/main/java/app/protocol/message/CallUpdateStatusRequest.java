/*
 * Carries a call identifier and a status string as a request event, either filled in from values
 * or parsed from a MessageBuffer, and serialized back by writeTo after the common fields. Reading
 * and writing use the same keys, "call" and "status", so a written request parses back into the
 * same two fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class CallUpdateStatusRequest extends PhpEvent {
    private String callId;

    private String status;

    public CallUpdateStatusRequest() {
        // All three constructors pass the same type number and flag to the superclass, so the
        // event reports one message type however it was built.
        super(536871237, false);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        this.callId = buffer.readString("call", null);

        this.status = buffer.readString("status", null);
    }

    public String getCallId() {
        return this.callId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setCallId(String val) {
        this.callId = val;
    }

    public void setStatus(String val) {
        this.status = val;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);

        buffer.writeString("call", this.callId);

        buffer.writeString("status", this.status);

        return buffer.flush();
    }

    public CallUpdateStatusRequest(MessageBuffer buffer) throws Exception {
        super(536871237, buffer, false);

        readFields(buffer);
    }

    public CallUpdateStatusRequest(String callId, String status) {
        super(536871237, false);

        this.callId = callId;
        this.status = status;
    }

    @Override
    public String getTypeName() {
        return "CALL_UPDATE_STATUS";
    }
}
