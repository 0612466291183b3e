package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * Event notifying a failure response to a RequestSbInvitation request.
 *
 *
 * <p>Original binary type name: REQUEST_SB_INVITATION_F</p>
 */
public class RequestSbInvitationFailure extends BasicEvent
{

    /**
     * Carries no payload; returns null unless the attached request is a
     * RequestSbInvitationRequest.
     */
    @Override
    public RequestSbInvitationRequest getRequest()
    {
        PhpEvent event = this.event;
        if ((event != null) && (event instanceof RequestSbInvitationRequest))
        {
            return (RequestSbInvitationRequest)event;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getTypeName()
    {
        return "REQUEST_SB_INVITATION_F";
    }
}
