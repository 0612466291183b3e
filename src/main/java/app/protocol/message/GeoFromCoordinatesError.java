/*
 * Error reply paired with GeoFromCoordinatesRequest. It holds a StatusResponse under "data", which
 * is parsed from a buffer or set directly. writeTo emits the common channel fields followed by the
 * status map. getRequest narrows the stored request to GeoFromCoordinatesRequest, or gives null.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class GeoFromCoordinatesError extends ChannelEvent {
    private StatusResponse data;

    /**
     * An exception while parsing the status is caught and ignored, so the error object still
     * exists with data null.
     */
    private void readData(MessageBuffer b) throws Exception {
        try {
            data = new StatusResponse(b, "data", false);
        } catch (Exception torpedo) {
        }
    }

    public StatusResponse getData() {
        return data;
    }

    public GeoFromCoordinatesError() {
        super(536871266, false);
    }

    @Override
    public GeoFromCoordinatesRequest getRequest() {
        return (request != null && request instanceof GeoFromCoordinatesRequest) ? (GeoFromCoordinatesRequest) request : null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        writeCommonFields(b);
        // When data is null no "data" entry is written at all.
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public GeoFromCoordinatesError(MessageBuffer b) throws Exception {
        super(536871266, b, false);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "GEO_FROM_COORDINATES_ERROR_DEFAULT_R";
    }
}
