/*
 * Carries the error reply to a SearchProfilesRequest as an optional StatusResponse under the
 * "data" key. Both constructors set the inherited enabled flag to true after the superclass call.
 * Decoding reads the status after the superclass part. writeTo writes only the "data" map, when
 * present, and then flushes, without calling writeCommonFields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * Error response to SearchProfilesRequest.
 *
 *
 * <p>Original binary type name: REST_SEARCH_PROFILES_ERROR_DEFAULT_R</p>
 */
public class RestSearchProfilesError extends ChannelEvent
{

    private StatusResponse profileData;

    private void readProfileData(final MessageBuffer buffer) throws Exception
    {
        try
        {
            // A decoding failure is caught and ignored, so profileData is null when the status
            // cannot be built.
            profileData = new StatusResponse(buffer, "data", false);
        }
        catch (Exception e)
        {

        }
    }

    public RestSearchProfilesError()
    {
        super(0x2000013b, false);
        this.enabled = true;
    }

    /**
     * Get profileData as StatusResponse
     * @return StatusResponse
     */
    public StatusResponse getProfileData()
    {
        return profileData;
    }

    @Override
    public SearchProfilesRequest getRequest()
    {
        Event request = this.request;
        // Narrowed to SearchProfilesRequest; any other linked type, or no request, gives null.
        if ((request != null) && (request instanceof SearchProfilesRequest))
        {
            return (SearchProfilesRequest)request;
        }
        else
        {
            return null;
        }
    }

    /**
     * Set profileData as StatusResponse
     * @param data
     */
    public void setProfileData(StatusResponse data)
    {
        this.profileData = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        // Write profileData
        if (profileData != null)
        {
            // Omitted entirely when profileData is null.
            buffer.writeMap("data", profileData.toMap());
        }

        return buffer.flush();
    }

    public RestSearchProfilesError(MessageBuffer buffer) throws Exception
    {
        super(0x2000013b, buffer, false);
        this.enabled = true;
        readProfileData(buffer);
    }

    @Override
    public String getTypeName()
    {
        return "REST_SEARCH_PROFILES_ERROR_DEFAULT_R";
    }
}
