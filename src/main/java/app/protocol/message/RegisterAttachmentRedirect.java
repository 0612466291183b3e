/*
 * Redirect reply carrying an optional BackendTopologyConfig under "data". Decoding runs the
 * superclass constructor and then readData. Encoding writes the common fields, the data map when
 * data is non-null, and flushes. getRequest narrows the stored request to RegisterAttachment and
 * gives null for a missing request or any other type.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class RegisterAttachmentRedirect extends ChannelEvent {

    private BackendTopologyConfig data;

    public RegisterAttachmentRedirect() {
        super(536936593, false);
    }

    /**
     * A failed parse is caught, so decoding succeeds and getData returns null for this reply.
     */
    private void readData(final MessageBuffer messagePayload) throws Exception {
        try { data = new BackendTopologyConfig(messagePayload, "data", false); } catch (Exception e) { /* missing or malformed data is left null */ }
    }

    public BackendTopologyConfig getData() {
        return data;
    }

    @Override
    public RegisterAttachment getRequest() {
        final Event event = this.request;
        if (event == null) {
            return null;
        }
        if (event instanceof RegisterAttachment) {
            return (RegisterAttachment) event;
        }
        return null;
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        // Without data only the common fields are emitted before the flush.
        writeCommonFields(messagePayload);
        if (data != null) {
            messagePayload.writeMap("data", data.toMap());
        }
        return messagePayload.flush();
    }

    public RegisterAttachmentRedirect(MessageBuffer messagePayload) throws Exception {
        super(536936593, messagePayload, false);
        readData(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "REGISTER_ATTACHMENT_REDIRECT_DEFAULT_R";
    }
}
