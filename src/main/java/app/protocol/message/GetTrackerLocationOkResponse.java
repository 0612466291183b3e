/*
 * Models the OK response with type code 536871280 and type name GET_TRACKER_LOCATION_OK_DEFAULT_R,
 * whose optional payload is a LocationUpdate under "data". Construction from a buffer reads the
 * shared channel fields in the superclass and then the payload. writeTo follows the same order:
 * common fields first, then the payload if present.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.LocationUpdate;
import app.event.ChannelEvent;

public class GetTrackerLocationOkResponse extends ChannelEvent {
    private LocationUpdate resultData;
    /**
     * A thrown exception while reading the LocationUpdate is swallowed, so resultData simply
     * remains null.
     */
    private void readResultData(final MessageBuffer buffer) throws Exception {
        try {
            // Try to read into the data field.
            this.resultData = new LocationUpdate(buffer, "data", false);
        } catch (Exception e) {
            /* Type optional, do nothing */
        }
    }
    public LocationUpdate getResultData() {
        return this.resultData;
    }
    @Override
    public GetTrackerLocationRequest getRequest() {
        Event event = this.request;
        if (event != null && event instanceof GetTrackerLocationRequest){
            return (GetTrackerLocationRequest)event;
        }
        else{
            return null;
        }
    }
    public void setResultData(final LocationUpdate resultData) {
        this.resultData = resultData;
    }
    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        /**
         * Write fixed fields, fist to last.
         */
        writeCommonFields(buffer);
        /**
         * Write resultData if specified
         */
        if (this.resultData != null) {
            // Omitted for a null resultData, so an empty response carries only the common fields.
            buffer.writeMap("data", this.resultData.toMap());
        }
        return buffer.flush();
    }
    /**
     * Constructor from JSON data
     */
    public GetTrackerLocationOkResponse(final MessageBuffer buffer) throws Exception {
        // The superclass, called with false, parses its fields before readResultData.
        super(536871280, buffer, false);
        readResultData(buffer);
    }
    /**
     * Default constructor.
     */
    public GetTrackerLocationOkResponse() {
        super(536871280, false);
    }
    @Override
    public String getTypeName() {
        return "GET_TRACKER_LOCATION_OK_DEFAULT_R";
    }
}
