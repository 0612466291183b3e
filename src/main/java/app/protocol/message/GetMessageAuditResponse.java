/*
 * Holds the reply to a GetMessageAudit request: one optional MessageEvent2 record stored under the
 * "data" key. The buffer constructor lets the superclass read its part first and then decodes the
 * record. writeTo emits the common fields, then the record as a map if one is set, then flushes.
 * getRequest exposes the linked request only when it is a GetMessageAudit.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.MessageEvent2;
import app.event.ChannelEvent;

/**
 * Response to a GetMessageAudit request.
 *
 *
 * <p>Original binary type name: GET_MESSAGE_AUDIT_OK_DEFAULT_R</p>
 */
public class GetMessageAuditResponse extends ChannelEvent
{
    private MessageEvent2 auditRecord;

    private void readAuditRecord(final MessageBuffer buffer) throws Exception
    {
        try
        {
            // Any exception here is caught and dropped, so an absent or unreadable "data" entry
            // leaves auditRecord null rather than failing the decode.
            auditRecord = new MessageEvent2(buffer, "data", false);
        }
        catch (Exception e)
        {

        }
    }

    public GetMessageAuditResponse()
    {
        super(0x2000003c, false);
    }

    /**
     * Get auditRecord as MessageEvent2
     * @return MessageEvent2
     */
    public MessageEvent2 getAuditRecord()
    {
        return auditRecord;
    }

    @Override
    public GetMessageAudit getRequest()
    {
        Event request = this.request;
        if ((request != null) && (request instanceof GetMessageAudit))
        {
            return (GetMessageAudit)request;
        }
        else
        {
            return null;
        }
    }

    /**
     * Set auditRecord as MessageEvent2
     * @param data
     */
    public void setAuditRecord(MessageEvent2 data)
    {
        this.auditRecord = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);

        // Write auditRecord
        if (auditRecord != null)
        {
            // Skipped when null, so a response with no record goes out without a "data" key.
            buffer.writeMap("data", auditRecord.toMap());
        }

        return buffer.flush();
    }

    public GetMessageAuditResponse(MessageBuffer buffer) throws Exception
    {
        super(0x2000003c, buffer, false);
        readAuditRecord(buffer);
    }

    @Override
    public String getTypeName()
    {
        return "GET_MESSAGE_AUDIT_OK_DEFAULT_R";
    }
}
