/*
 * Failure event for fetching multi-conference details, giving typed access to the failed request.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class GetMultiConferenceDetailsFailure extends BasicEvent {
    @Override
    public String getTypeName() {
        return "GET_MULTI_CONFERENCE_DETAILS_F";
    }

    @Override
    public GetMultiConferenceDetailsRequest getRequest() {
        final PhpEvent request = this.event;
        // Returns null unless the inherited event field holds a GetMultiConferenceDetailsRequest.
        if ((request != null) && (request instanceof GetMultiConferenceDetailsRequest)) {
            return (GetMultiConferenceDetailsRequest) request;
        }
        return null;
    }
}
