/*
 * Failure event exposing its stored request as a GetUserCtkRequest, or null when absent or of
 * another type, plus a fixed type name.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.event.BasicEvent;

public class GetUserCtkFailure extends BasicEvent {

    @Override
    public GetUserCtkRequest getRequest() {
        final Event request = this.request;
        if (request == null) {
            return null;
        }
        if (request instanceof GetUserCtkRequest) {
            return (GetUserCtkRequest) request;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "GET_USER_CTK_F";
    }
}
