/*
 * Failure message that exposes its inherited event as a ReportUserLocationRequest, or null when it
 * is absent or of a different type, and gives its type name.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class ReportUserLocationFailure extends BasicEvent {

    @Override
    public ReportUserLocationRequest getRequest() {
        PhpEvent req = event;
        if (req == null) { return null; }
        if (req instanceof ReportUserLocationRequest) { return (ReportUserLocationRequest)req; }
        return null;
    }

    @Override
    public String getTypeName() {
        return "REPORT_USER_LOCATION_F";
    }
}
