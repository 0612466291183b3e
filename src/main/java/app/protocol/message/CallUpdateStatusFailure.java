package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * Event notifying a failure response to a CallUpdateStatus request.
 *
 *
 * <p>Original binary type name: CALL_UPDATE_STATUS_F</p>
 */
public class CallUpdateStatusFailure extends BasicEvent
{

    /**
     * No payload; returns null unless the attached request is a CallUpdateStatusRequest.
     */
    @Override
    public CallUpdateStatusRequest getRequest()
    {
        PhpEvent event = this.event;
        if ((event != null) && (event instanceof CallUpdateStatusRequest))
        {
            return (CallUpdateStatusRequest)event;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getTypeName()
    {
        return "CALL_UPDATE_STATUS_F";
    }
}
