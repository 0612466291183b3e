package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Request that ends a call. Its only own field is the call ID, sent under the key "call" after the
 * common fields.
 */
public class MeetEndCall extends PhpEvent {

    /**
     * ID of the call to end
     */
    private String callId;

    /**
     * Creates an empty instance
     */
    public MeetEndCall() {
        super(536871165, false);
    }

    /**
     * A missing "call" key leaves callId null.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        callId = buffer.readString("call", null);
    }

    /**
     * @return ID of the call to end
     */
    public String getCallId() {
        return callId;
    }

    /**
     * @param callId ID of the call to end
     */
    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        // The field is named callId, but the wire key is "call"; reading and writing must use the
        // same key.
        buffer.writeString("call", callId);
        return buffer.flush();
    }

    public MeetEndCall(final MessageBuffer buffer) throws Exception {
        super(536871165, buffer, false);
        readFields(buffer);
    }

    /**
     * @param callId ID of the call to end
     */
    public MeetEndCall(String callId) {
        super(536871165, false);
        this.callId = callId;
    }

    @Override
    public String getTypeName() {
        return "MEET_END_CALL_COMMAND";
    }
}
