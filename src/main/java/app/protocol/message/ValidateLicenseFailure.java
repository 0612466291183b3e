package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * Event notifying a failure response to a ValidateLicenseRequest.
 *
 *
 * <p>Original binary type name: VALIDATE_LICENSE_F</p>
 */
public class ValidateLicenseFailure extends BasicEvent
{

    /**
     * No payload; returns null unless the attached request is a ValidateLicenseRequest.
     */
    @Override
    public ValidateLicenseRequest getRequest()
    {
        PhpEvent event = this.event;
        if ((event != null) && (event instanceof ValidateLicenseRequest))
        {
            return (ValidateLicenseRequest)event;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getTypeName()
    {
        return "VALIDATE_LICENSE_F";
    }
}
