package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

/**
 * CHECK_ON_IM_BOX_OK event.
 */
public class CheckOnImBoxOkResponse extends ChannelEvent {
    @Override
    public CheckOnImBoxRequest getRequest() {
        if (request != null && request instanceof CheckOnImBoxRequest) {
            return (CheckOnImBoxRequest) request;
        } else {
            return null;
        }
    }

    /**
     * Writes only the common fields, so the encoded message has no data key.
     */
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Write common fields
        writeCommonFields(buffer);
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new typed event from supplied message buffer.
     *
     * @param buffer Message buffer
     * @throws Exception
     */
    public CheckOnImBoxOkResponse(MessageBuffer buffer) throws Exception {
        super(536870945, buffer, false);
        readFields(buffer);
    }

    /**
     * Constructor. Creates new typed event.
     */
    public CheckOnImBoxOkResponse() {
        super(536870945, false);
    }

    /**
     * Reads nothing: this event carries only the common fields, which are handled through the
     * superclass constructor.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "CHECK_ON_IM_BOX_OK_DEFAULT_R";
    }
}
