/*
 * Success reply whose optional Contacts payload lives under "data". The buffer constructor calls
 * the superclass constructor and then readData. writeTo emits the common fields, adds the contacts
 * map when present, and flushes. getRequest returns the stored request only when it is a
 * ContactRequest.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.Contacts;
import app.event.ChannelEvent;

public class RequestContactOk extends ChannelEvent {

    private Contacts data;

    public RequestContactOk() {
        super(536870954, false);
    }

    /**
     * Parse errors are swallowed, leaving data null, so callers of getData must handle null.
     */
    private void readData(final MessageBuffer messagePayload) throws Exception {
        try { data = new Contacts(messagePayload, "data", false); } catch (Exception e) { /* missing or malformed data is left null */ }
    }

    public Contacts getData() {
        return data;
    }

    @Override
    public ContactRequest getRequest() {
        final Event event = this.request;
        if (event == null) {
            return null;
        }
        if (event instanceof ContactRequest) {
            return (ContactRequest) event;
        }
        return null;
    }

    public void setData(Contacts data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        // A null data field means no data key is written after the common fields.
        writeCommonFields(messagePayload);
        if (data != null) {
            messagePayload.writeMap("data", data.toMap());
        }
        return messagePayload.flush();
    }

    public RequestContactOk(MessageBuffer messagePayload) throws Exception {
        super(536870954, messagePayload, false);
        readData(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "REQUEST_CONTACT_OK_DEFAULT_R";
    }
}
