/*
 * Failure message whose getRequest returns the inherited event cast to
 * RestSetLicenseLocationRequest, or null when the event is missing or of another type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class RestSetLicenseLocationFailure extends BasicEvent {

    @Override
    public RestSetLicenseLocationRequest getRequest() {
        PhpEvent req = event;
        if (req == null) { return null; }
        if (req instanceof RestSetLicenseLocationRequest) { return (RestSetLicenseLocationRequest)req; }
        return null;
    }

    @Override
    public String getTypeName() {
        return "REST_SET_LICENSE_LOCATION_F";
    }
}
