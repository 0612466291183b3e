/*
 * Wraps a reply whose only payload is a BackendTopologyConfig stored under "data", and links it to
 * the ForwardMessage that led to it. When read from a buffer, the superclass is handled first and
 * readPayload runs after it. When written, the common fields go first, then the payload if one is
 * set, then the flush. getRequest narrows the inherited request to ForwardMessage and returns null
 * when no request is set or it has another type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.BackendTopologyConfig;

/**
 * FORWARD_MESSAGE_REDIRECT event.
 */
public class ForwardMessageRedirectResponse extends ChannelEvent {
    private BackendTopologyConfig payload;

    private void readPayload(final MessageBuffer buffer) throws Exception {
        try {
            // A failure to build the config is swallowed, so the payload stays null and the
            // constructor does not throw.
            payload = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception e) {
            // Do nothing;
        }
    }

    public BackendTopologyConfig getPayload() {
        return payload;
    }

    @Override
    public ForwardMessage getRequest() {
        if (request != null && request instanceof ForwardMessage) {
            return (ForwardMessage) request;
        } else {
            return null;
        }
    }

    public void setPayload(BackendTopologyConfig payload) {
        this.payload = payload;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Write common fields
        writeCommonFields(buffer);
        if (payload != null) {
            buffer.writeMap("data", payload.toMap());
        }
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new typed event from supplied message buffer.
     *
     * @param buffer Message buffer
     * @throws Exception
     */
    public ForwardMessageRedirectResponse(MessageBuffer buffer) throws Exception {
        super(536936500, buffer, false);
        readPayload(buffer);
    }

    /**
     * Constructor. Creates new typed event.
     */
    public ForwardMessageRedirectResponse() {
        super(536936500, false);
    }

    @Override
    public String getTypeName() {
        return "FORWARD_MESSAGE_REDIRECT_DEFAULT_R";
    }
}
