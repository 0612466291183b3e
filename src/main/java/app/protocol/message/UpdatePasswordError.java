/*
 * Carries the error reply to an UpdatePasswordRequest as an optional StatusResponse under the
 * "data" key. The buffer constructor reads the superclass part and then the status. writeTo writes
 * the common fields, then the status as a map when present, and flushes. getRequest returns the
 * linked request as an UpdatePasswordRequest, or null when it is absent or of another type.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * Error response to UpdatePasswordRequest.
 *
 *
 * <p>Original binary type name: UPDATE_PASSWORD_ERROR_DEFAULT_R</p>
 */
public class UpdatePasswordError extends ChannelEvent
{
    private StatusResponse passwordData;

    private void readPasswordData(final MessageBuffer buffer) throws Exception
    {
        try
        {
            // Exceptions during decoding are caught and dropped, so passwordData is null whenever
            // the status cannot be built.
            passwordData = new StatusResponse(buffer, "data", false);
        }
        catch (Exception e)
        {

        }
    }

    public UpdatePasswordError()
    {
        super(0x20000070, false);
    }

    /**
     * Get passwordData as StatusResponse
     * @return StatusResponse
     */
    public StatusResponse getPasswordData()
    {
        return passwordData;
    }

    @Override
    public UpdatePasswordRequest getRequest()
    {
        Event request = this.request;
        if ((request != null) && (request instanceof UpdatePasswordRequest))
        {
            return (UpdatePasswordRequest)request;
        }
        else
        {
            return null;
        }
    }

    /**
     * Set passwordData as StatusResponse
     * @param data
     */
    public void setPasswordData(StatusResponse data)
    {
        this.passwordData = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);

        // Write passwordData
        if (passwordData != null)
        {
            // A null passwordData writes no "data" key.
            buffer.writeMap("data", passwordData.toMap());
        }

        return buffer.flush();
    }

    public UpdatePasswordError(MessageBuffer buffer) throws Exception
    {
        super(0x20000070, buffer, false);
        // Runs after the superclass constructor has consumed its part of the buffer.
        readPasswordData(buffer);
    }

    @Override
    public String getTypeName()
    {
        return "UPDATE_PASSWORD_ERROR_DEFAULT_R";
    }
}
