/*
 * Models the OK response with type code 536871262 and type name GEO_FROM_ADDRESS_OK_DEFAULT_R,
 * which carries an optional ResultList payload under "data". Reading runs through the superclass
 * for the shared channel fields and then through readResultData. Writing mirrors this: the common
 * fields go first, then the payload if set.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.ResultList;
import app.event.ChannelEvent;

public class GeoFromAddressOkResponse extends ChannelEvent {
    private ResultList resultData;
    /**
     * A failure while building the ResultList is caught, so the response still constructs and
     * resultData stays null.
     */
    private void readResultData(final MessageBuffer buffer) throws Exception {
        try {
            // Try to read into the data field.
            this.resultData = new ResultList(buffer, "data", false);
        } catch (Exception e) {
            /* Type optional, do nothing */
        }
    }
    public ResultList getResultData() {
        return this.resultData;
    }
    @Override
    public GeoFromAddressRequest getRequest() {
        Event event = this.request;
        if (event != null && event instanceof GeoFromAddressRequest){
            return (GeoFromAddressRequest)event;
        }
        else{
            return null;
        }
    }
    public void setResultData(final ResultList resultData) {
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
            // Skipped when resultData is null, so the "data" key appears only with a payload.
            buffer.writeMap("data", this.resultData.toMap());
        }
        return buffer.flush();
    }
    /**
     * Constructor from JSON data
     */
    public GeoFromAddressOkResponse(final MessageBuffer buffer) throws Exception {
        // The superclass is called with false and parses its fields before the payload is read.
        super(536871262, buffer, false);
        readResultData(buffer);
    }
    /**
     * Default constructor.
     */
    public GeoFromAddressOkResponse() {
        super(536871262, false);
    }
    @Override
    public String getTypeName() {
        return "GEO_FROM_ADDRESS_OK_DEFAULT_R";
    }
}
