package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * Event notifying failure response to a GetPhoneCall request.
 *
 *
 * <p>Original binary type name: GET_PHONE_CALL_F</p>
 */
public class GetPhoneCallFailure extends BasicEvent
{

    /**
     * Carries no fields of its own; returns null unless the attached request is a GetPhoneCall.
     */
    @Override
    public GetPhoneCall getRequest()
    {
        PhpEvent event = this.event;
        if ((event != null) && (event instanceof GetPhoneCall))
        {
            return (GetPhoneCall)event;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getTypeName()
    {
        return "GET_PHONE_CALL_F";
    }
}
