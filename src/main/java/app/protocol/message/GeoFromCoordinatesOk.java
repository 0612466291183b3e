/*
 * Represents the success reply to a coordinates lookup, holding an Address2 under data beside the
 * shared ChannelEvent fields. If the Address2 constructor throws, data stays null, and writeTo
 * then writes the common fields without a data key.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.chat.model.Address2;
import app.event.ChannelEvent;

public class GeoFromCoordinatesOk extends ChannelEvent {

    private Address2 data;

    public GeoFromCoordinatesOk() {
        super( 536871265, false );
    }

    private void readData( final app.api.contract.MessageBuffer buffer ) throws Exception {
        try {
            data = new Address2(buffer, "data", false);
        }
        catch (Exception exc) {
            // ignore missing optional data field
        }
    }

    public Address2 getData() {
        return data;
    }

    @Override
    public GeoFromCoordinatesRequest getRequest() {
        // Yields the request only if it is a GeoFromCoordinatesRequest, otherwise null, so callers
        // must check for null before reading request parameters.
        Event evt = request;
        if (evt != null && evt instanceof GeoFromCoordinatesRequest) {
            return (GeoFromCoordinatesRequest) evt;
        }
        return null;
    }

    public void setData(Address2 data) {
        this.data = data;
    }

    @Override
    public int writeTo(final app.api.contract.MessageBuffer buffer ) throws Exception {
        writeCommonFields( buffer );
        if (data != null) {
            // toMap is called only on a non-null data.
            buffer.writeMap("data", data.toMap() );
        }
        return buffer.flush();
    }

    public GeoFromCoordinatesOk( app.api.contract.MessageBuffer buffer ) throws Exception {
        super(536871265, buffer, false);
        readData( buffer );
    }

    @Override
    public String getTypeName() {
        return "GEO_FROM_COORDINATES_OK_DEFAULT_R";
    }
}
