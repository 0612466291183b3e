/*
 * Failure event for a profile fetch, exposing the failed request.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class GetProfileFailure extends BasicEvent {
    @Override
    public String getTypeName() {
        return "GET_PROFILE_F";
    }

    @Override
    public GetProfileRequest getRequest() {
        final PhpEvent request = this.event;
        // Null unless the inherited event field holds a GetProfileRequest.
        if ((request != null) && (request instanceof GetProfileRequest)) {
            return (GetProfileRequest) request;
        }
        return null;
    }
}
