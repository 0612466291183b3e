/*
 * Models the error response with type code 536871042 and type name
 * GET_NOTIFICATIONS_ERROR_DEFAULT_R, which carries an optional StatusResponse under "data". The
 * buffer constructor lets the superclass read the shared channel fields, then tries the payload.
 * writeTo writes the common fields and then the payload when it is set.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class GetNotificationsErrorResponse extends ChannelEvent {
    private StatusResponse resultData;
    /**
     * Exceptions from the StatusResponse constructor are swallowed, leaving resultData null when
     * "data" is absent or unreadable.
     */
    private void readResultData(final MessageBuffer buffer) throws Exception {
        try {
            // Try to read into the data field.
            this.resultData = new StatusResponse(buffer, "data", false);
        } catch (Exception e) {
            /* Type optional, do nothing */
        }
    }
    public StatusResponse getResultData() {
        return this.resultData;
    }
    @Override
    public GetNotificationsRequest getRequest() {
        Event event = this.request;
        if (event != null && event instanceof GetNotificationsRequest){
            return (GetNotificationsRequest)event;
        }
        else{
            return null;
        }
    }
    public void setResultData(final StatusResponse resultData) {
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
            // A null payload means no "data" key is written at all.
            buffer.writeMap("data", this.resultData.toMap());
        }
        return buffer.flush();
    }
    /**
     * Constructor from JSON data
     */
    public GetNotificationsErrorResponse(final MessageBuffer buffer) throws Exception {
        // The superclass gets the type code and false before the optional payload is read.
        super(536871042, buffer, false);
        readResultData(buffer);
    }
    /**
     * Default constructor.
     */
    public GetNotificationsErrorResponse() {
        super(536871042, false);
    }
    @Override
    public String getTypeName() {
        return "GET_NOTIFICATIONS_ERROR_DEFAULT_R";
    }
}
