/*
 * Success reply to attachment registration, holding an AttachmentProfile parsed from "data". The
 * buffer constructor reads the inherited part through the superclass and then runs parseData.
 * writeTo writes the inherited fields via super.writeTo, adds the data map and flushes. getRequest
 * returns the originating RegisterAttachmentRequest if that is what is attached.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.AttachmentProfile;
import app.event.ChannelEvent;

public class RegisterAttachmentOkResponse extends ChannelEvent {
    
    private AttachmentProfile data;

    
    public RegisterAttachmentOkResponse() {
        super(536871223, false);
        enabled = true;
    }

    private void parseData(MessageBuffer buf) throws Exception {
        // A failed AttachmentProfile read is absorbed, so getData returns null for a reply without
        // usable data.
        try {
            data = new AttachmentProfile(buf, "data", false);
        } catch (Exception e) {
            // data stays unset when missing or unreadable
        }
    }

    public AttachmentProfile getData() {
        return data;
    }

    @Override
    public RegisterAttachmentRequest getRequest() {
        Event req = request;
        if (req != null && req instanceof RegisterAttachmentRequest) {
            return (RegisterAttachmentRequest) req;
        } else {
            return null;
        }
    }

    public void setData(AttachmentProfile data) {
        this.data = data;
    }

	@Override
	public int writeTo(MessageBuffer buf) throws Exception {
		// Inherited fields go out ahead of the data map; the int from super.writeTo is discarded
		// and the final flush's value is returned.
		super.writeTo(buf);
		if (data != null) buf.writeMap("data", data.toMap());
		return buf.flush();
	}

    public RegisterAttachmentOkResponse(MessageBuffer buf) throws Exception {
        super(536871223, buf, false);
        enabled = true;
        parseData(buf);
    }

	@Override
	public String getTypeName() {
		return "REST_REGISTER_ATTACHMENT_OK_DEFAULT_R";
	}
    
}
