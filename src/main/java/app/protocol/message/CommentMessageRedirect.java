/*
 * Redirect reply to a CommentMessageRequest whose only payload is a BackendTopologyConfig stored
 * under "data". Reading runs the superclass constructor on the buffer first and then readData;
 * writing emits the common fields, then data if present, and flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.BackendTopologyConfig;

public class CommentMessageRedirect extends ChannelEvent {

    /**
     * Backend Topology configuration
     */
    private BackendTopologyConfig data;

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Any exception from parsing is swallowed, so a missing or malformed entry leaves data
            // null instead of failing construction.
            data = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    /**
     * @return Backend Topology configuration
     */
    public BackendTopologyConfig getData() {
        return data;
    }

    @Override
    public CommentMessageRequest getRequest() {
        Event tmp = this.request;
        // Yields null when the stored request is absent or is not a CommentMessageRequest.
        if (tmp != null && tmp instanceof CommentMessageRequest) {
            return (CommentMessageRequest) tmp;
        }
        return null;
    }

    /**
     * @param data Backend Topology configuration
     */
    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        if (data != null) {
            // Skipped when data is null, so an empty instance serializes only the common fields.
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    /**
     * Creates an empty instance
     */
    public CommentMessageRedirect() {
        super(536936488, false);
    }

    public CommentMessageRedirect(final MessageBuffer buffer) throws Exception {
        super(536936488, buffer, false);
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "COMMENT_MESSAGE_REDIRECT_DEFAULT_R";
    }
}
