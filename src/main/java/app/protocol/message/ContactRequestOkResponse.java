/*
 * Represents the success reply to a contact request, which carries no payload of its own. Both
 * constructors mark it enabled, and writeTo hands all field writing to the superclass before
 * flushing.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class ContactRequestOkResponse extends ChannelEvent {
    public ContactRequestOkResponse() {
        super(0x20000119, false);
        this.enabled = true;
    }

    @Override
    public RestContactRequest getRequest() {
        // Narrows the stored request to RestContactRequest, giving null when it is absent or of a
        // different type.
        Event event = this.request;
        return ((event == null) || !(event instanceof RestContactRequest)) ? null : (RestContactRequest) event;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // All fields come from the superclass writeTo because this class adds none; the flush that
        // follows supplies the returned result.
        super.writeTo(buffer);
        return buffer.flush();
    }

    public ContactRequestOkResponse(MessageBuffer buffer) throws Exception {
        super(0x20000119, buffer, false);
        this.enabled = true;
        readFields(buffer);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {

    }

    @Override
    public String getTypeName() {
        return "REST_CONTACT_REQUEST_OK_DEFAULT_R";
    }
}
