/*
 * Request carrying a single string under the key "message". The value is filled from a buffer,
 * from the one-argument constructor or through the setter, and it is written after the common
 * fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetMessageRequest extends PhpEvent {
    private String message;

    public GetMessageRequest() {
        super(536870968, false);
    }

    /**
     * A missing "message" key leaves the field null.
     */
    private void readFields(MessageBuffer b) throws Exception {
        message = b.readString("message", null);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        writeCommonFields(b);
        // The field is written even when it is null. How a null is encoded is left to the buffer.
        b.writeString("message", message);
        return b.flush();
    }

    public GetMessageRequest(MessageBuffer b) throws Exception {
        super(536870968, b, false);
        readFields(b);
    }

    public GetMessageRequest(String message) {
        super(536870968, false);
        this.message = message;
    }

    @Override
    public String getTypeName() {
        return "GET_MESSAGE";
    }
}
