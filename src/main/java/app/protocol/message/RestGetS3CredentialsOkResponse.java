package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.FileUpload;
import app.event.ChannelEvent;

/**
 * <p>
 * Successful response to a get-S3-credentials request, carrying its payload under "data".
 * </p>
 */
public class RestGetS3CredentialsOkResponse extends ChannelEvent
{
    private FileUpload payload;
    
    public RestGetS3CredentialsOkResponse()
    {
        super(536871205, false);
        // Both constructors set enabled, so built and parsed instances agree; keep the id in step
        // too.
        enabled = true;
    }
    
    private void readPayload(MessageBuffer buffer)
            throws Exception
    {
        // A missing or unreadable "data" entry leaves payload null instead of failing
        // construction.
        try { payload = new FileUpload(buffer, "data", false); } catch (Exception ex) {}
    }

    /**
     * Gets the payload of this event.
     * @return The payload.
     */
    public FileUpload getPayload()
    {
        return payload;
    }

    /**
     * Gets the initiating request for this event.
     * @return The request.
     */
    @Override
    public GetS3CredentialsCommand getRequest()
    {
        Event request = this.request;
        // Null when no request is attached or it is not a GetS3CredentialsCommand.
        if(null != request && request instanceof GetS3CredentialsCommand) return (GetS3CredentialsCommand)request;
        return null;
    }

    /**
     * Sets the payload of this event.
     * @param data The payload to set.
     */
    public void setPayload(final FileUpload data)
    {
        this.payload = data;
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public int writeTo(MessageBuffer buffer)
            throws Exception
    {
        // No common fields are written here; the output holds only "data", and nothing at all when
        // payload is null.
        FileUpload payload = this.payload;
        if(null != payload) buffer.writeMap("data", payload.toMap());
        return buffer.flush();
    }
    
    /**
     * Constructs this event from a message buffer.
     * @param buffer The buffer.
     */
    public RestGetS3CredentialsOkResponse(MessageBuffer buffer)
            throws Exception
    {
        super(536871205, buffer, false);
        enabled = true;
        readPayload(buffer);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "REST_GET_S3_CREDENTIALS_OK_DEFAULT_R";
    }
}
