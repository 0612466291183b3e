package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * Event notifying a failure response to an UpdateLocationRequest.
 *
 *
 * <p>Original binary type name: REST_UPDATE_LOCATION_F</p>
 */
public class RestUpdateLocationFailure extends BasicEvent
{

    /**
     * No payload; returns null unless the attached request is an UpdateLocationRequest.
     */
    @Override
    public UpdateLocationRequest getRequest()
    {
        PhpEvent event = this.event;
        if ((event != null) && (event instanceof UpdateLocationRequest))
        {
            return (UpdateLocationRequest)event;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getTypeName()
    {
        return "REST_UPDATE_LOCATION_F";
    }
}
