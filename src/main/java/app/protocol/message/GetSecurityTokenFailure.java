/*
 * Failure event that hands back its stored request typed as GetSecurityTokenRequest, with null for
 * a missing request or one of another type, alongside a fixed type name.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.event.BasicEvent;

public class GetSecurityTokenFailure extends BasicEvent {

    @Override
    public GetSecurityTokenRequest getRequest() {
        final Event request = this.request;
        if (request == null) {
            return null;
        }
        if (request instanceof GetSecurityTokenRequest) {
            return (GetSecurityTokenRequest) request;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "GET_SECURITY_TOKEN_F";
    }
}
