/*
 * Failure event that returns its stored request as a GeoFromCoordinatesRequest when it has that
 * type, and null when it is absent or of another type, and reports a fixed type name.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.event.BasicEvent;

public class GeoFromCoordinatesFailure extends BasicEvent {

    @Override
    public GeoFromCoordinatesRequest getRequest() {
        final Event request = this.request;
        if (request == null) {
            return null;
        }
        if (request instanceof GeoFromCoordinatesRequest) {
            return (GeoFromCoordinatesRequest) request;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "GEO_FROM_COORDINATES_F";
    }
}
