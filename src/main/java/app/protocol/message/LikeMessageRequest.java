package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * LIKE_MESSAGE command.
 */
public class LikeMessageRequest extends PhpEvent {
    private String message;
    private String value;

    /**
     * Both fields are null when their keys are absent; no field is required.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        message = buffer.readString("message", null);
        value = buffer.readString("value", null);
    }

    public String getMessage() {
        return message;
    }

    public String getValue() {
        return value;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Message and value are both passed to the buffer even when null.
     */
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Write common fields
        writeCommonFields(buffer);
        // Write field values
        buffer.writeString("message", message);
        buffer.writeString("value", value);
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new typed command from supplied message buffer.
     *
     * @param buffer Message buffer
     * @throws Exception
     */
    public LikeMessageRequest(MessageBuffer buffer) throws Exception {
        super(536870983, buffer, false);
        readFields(buffer);
    }

    /**
     * Constructor. Creates new empty typed command.
     */
    public LikeMessageRequest() {
        super(536870983, false);
    }

    /**
     * Constructor. Creates new typed command.
     */
    public LikeMessageRequest(String message, String value) {
        super(536870983, false);
        this.message = message;
        this.value = value;
    }

    @Override
    public String getTypeName() {
        return "LIKE_MESSAGE";
    }
}
