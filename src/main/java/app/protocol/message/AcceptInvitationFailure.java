package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * Event notifying a failure response to an AcceptInvitation request.
 *
 *
 * <p>Original binary type name: ACCEPT_INVITATION_F</p>
 */
public class AcceptInvitationFailure extends BasicEvent
{

    /**
     * Carries no payload; returns null when the attached request is missing or not an
     * AcceptInvitation.
     */
    @Override
    public AcceptInvitation getRequest()
    {
        PhpEvent event = this.event;
        if ((event != null) && (event instanceof AcceptInvitation))
        {
            return (AcceptInvitation)event;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getTypeName()
    {
        return "ACCEPT_INVITATION_F";
    }
}
