/*
 * Response message holding an optional AuditRecord under "data". The buffer constructor reads the
 * superclass channel fields and then the record. writeTo mirrors this by writing the common fields
 * and then the record as a map when it is non-null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.AuditRecord;
import app.event.ChannelEvent;

/**
 * Contained value of the "data" field is of type {@link AuditRecord}.
 */
public class GetContactChatAuditResponse extends ChannelEvent {

    private AuditRecord data;


    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // A failure while building the AuditRecord is caught and ignored, so callers must
            // expect getData to return null for a bad or missing entry.
            data = new AuditRecord(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public GetContactChatAuditResponse() {
        super(536871062, false);
    }

    public GetContactChatAuditResponse(final MessageBuffer buffer) throws Exception {
        super(536871062, buffer, false);
        readData(buffer);
    }

    public AuditRecord getData() {
        return this.data;
    }

    @Override
    public GetContactChatAudit getRequest() {
        Event req = request;
        if (req == null) { return null; }
        // Only a GetContactChatAudit request is returned; null or any other request type yields
        // null.
        if (req instanceof GetContactChatAudit) { return (GetContactChatAudit)req; }
        return null;
    }

    public void setData(final AuditRecord data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        final AuditRecord data = this.data;
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "GET_CONTACT_CHAT_AUDIT_OK_DEFAULT_R";
    }
}
