/*
 * Redirect response that carries a BackendTopologyConfig under "data" and is linked to its
 * RegisterAttachmentRequest. Both constructors set enabled to true after the superclass call.
 * writeTo writes only the payload map, with no common or session fields, before flushing.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class RegisterAttachmentRedirectResponse extends ChannelEvent {
    private BackendTopologyConfig data;

    public RegisterAttachmentRedirectResponse() {
        super(536936760, false);
        this.enabled = true;
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // Parse failures are caught and dropped, leaving data null.
        try {
            this.data = new BackendTopologyConfig(buffer, "data", false);
        }
        catch (Exception ex) { }
    }

    public BackendTopologyConfig getData() {
        return this.data;
    }

    @Override
    public RegisterAttachmentRequest getRequest() {
        final Event res = this.request;

        // Returns null when no request is attached or it is not a RegisterAttachmentRequest.
        if (res == null || !(res instanceof RegisterAttachmentRequest)) {
            return null;
        }

        return (RegisterAttachmentRequest)res;
    }

    public void setData(BackendTopologyConfig val) {
        this.data = val;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // No common fields are written first, unlike the other responses, so the flushed message
        // holds at most the "data" entry.
        final BackendTopologyConfig data = this.data;
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }

        return buffer.flush();
    }

    public RegisterAttachmentRedirectResponse(MessageBuffer buffer) throws Exception {
        super(536936760, buffer, false);
        this.enabled = true;

        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "REST_REGISTER_ATTACHMENT_REDIRECT_DEFAULT_R";
    }
}
