/*
 * Models the error response with type code 536870979 and type name
 * INVITE_USER_TO_GROUP_ERROR_DEFAULT_R, which carries an optional StatusResponse payload under
 * "data". The buffer constructor reads the shared channel fields via the superclass, then the
 * payload. writeTo writes the common fields and, when set, the payload as a map.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class InviteUserToGroupErrorResponse extends ChannelEvent {
    private StatusResponse resultData;
    /**
     * Any exception from building the StatusResponse is caught, so resultData is null whenever
     * "data" cannot be read.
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
    public InviteUserToGroupRequest getRequest() {
        Event event = this.request;
        if (event != null && event instanceof InviteUserToGroupRequest){
            return (InviteUserToGroupRequest)event;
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
            // A null payload leaves the "data" key out of the message.
            buffer.writeMap("data", this.resultData.toMap());
        }
        return buffer.flush();
    }
    /**
     * Constructor from JSON data
     */
    public InviteUserToGroupErrorResponse(final MessageBuffer buffer) throws Exception {
        // The type code and false go to the superclass first, so its fields are parsed before the
        // payload.
        super(536870979, buffer, false);
        readResultData(buffer);
    }
    /**
     * Default constructor.
     */
    public InviteUserToGroupErrorResponse() {
        super(536870979, false);
    }
    @Override
    public String getTypeName() {
        return "INVITE_USER_TO_GROUP_ERROR_DEFAULT_R";
    }
}
