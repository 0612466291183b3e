/*
 * Holds the error reply to a GetSessionKeyRequest, with an optional StatusResponse stored under
 * the "data" key. Decoding runs the superclass buffer constructor and then readSessionKeyRecord.
 * writeTo emits the common fields, then the status as a map when present, and returns the flush
 * result. getRequest returns the linked request cast to GetSessionKeyRequest, or null if it is
 * absent or of another type.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * Event notifying an error response to a GetSessionKeyRequest.
 *
 *
 * <p>Original binary type name: GET_SESSION_KEY_ERROR_DEFAULT_R</p>
 */
public class GetSessionKeyError extends ChannelEvent
{
    private StatusResponse sessionKeyRecord;

    private void readSessionKeyRecord(final MessageBuffer buffer) throws Exception
    {
        try
        {
            // A failure while building the StatusResponse is swallowed and leaves sessionKeyRecord
            // null, so callers must handle a null result from getSessionKeyRecord.
            sessionKeyRecord = new StatusResponse(buffer, "data", false);
        }
        catch (Exception e)
        {

        }
    }

    public GetSessionKeyError()
    {
        super(0x20000008, false);
    }

    /**
     * Get sessionKeyRecord as StatusResponse
     * @return StatusResponse
     */
    public StatusResponse getSessionKeyRecord()
    {
        return sessionKeyRecord;
    }

    @Override
    public GetSessionKeyRequest getRequest()
    {
        Event request = this.request;
        if ((request != null) && (request instanceof GetSessionKeyRequest))
        {
            return (GetSessionKeyRequest)request;
        }
        else
        {
            return null;
        }
    }

    /**
     * Set sessionKeyRecord as StatusResponse
     * @param data
     */
    public void setSessionKeyRecord(StatusResponse data)
    {
        this.sessionKeyRecord = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);

        // Write sessionKeyRecord
        if (sessionKeyRecord != null)
        {
            // With no record set, no "data" key is written.
            buffer.writeMap("data", sessionKeyRecord.toMap());
        }

        return buffer.flush();
    }

    public GetSessionKeyError(MessageBuffer buffer) throws Exception
    {
        super(0x20000008, buffer, false);
        readSessionKeyRecord(buffer);
    }

    @Override
    public String getTypeName()
    {
        return "GET_SESSION_KEY_ERROR_DEFAULT_R";
    }
}
