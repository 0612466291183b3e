/*
 * Success reply to an attachment registration, carrying an AttachmentProfileMessage under "data".
 * The payload is parsed from a buffer or set directly. writeTo sends the common channel fields and
 * then the payload map when present. getRequest narrows the stored request to RegisterAttachment,
 * or gives null.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.AttachmentProfileMessage;
import app.event.ChannelEvent;

public class RegisterAttachmentOk extends ChannelEvent {
    private AttachmentProfileMessage data;

    /**
     * An exception while building the attachment profile is caught and ignored, so data can be
     * null after construction.
     */
    private void readData(MessageBuffer b) throws Exception {
        try {
            data = new AttachmentProfileMessage(b, "data", false);
        } catch (Exception torpedo) {
        }
    }

    public AttachmentProfileMessage getData() {
        return data;
    }

    public RegisterAttachmentOk() {
        super(536871056, false);
    }

    @Override
    public RegisterAttachment getRequest() {
        return (request != null && request instanceof RegisterAttachment) ? (RegisterAttachment) request : null;
    }

    public void setData(AttachmentProfileMessage data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        writeCommonFields(b);
        // No "data" entry is written when the payload is missing.
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public RegisterAttachmentOk(MessageBuffer b) throws Exception {
        super(536871056, b, false);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "REGISTER_ATTACHMENT_OK_DEFAULT_R";
    }
}
