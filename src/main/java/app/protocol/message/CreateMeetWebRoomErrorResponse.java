/*
 * Models the error response with type code 536871251 and type name
 * CREATE_MEET_WEB_ROOM_ERROR_DEFAULT_R, whose optional payload is a StatusResponse under "data".
 * The superclass parses the shared channel fields before the payload is read. writeTo writes the
 * common fields first and adds the payload only when it is present.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class CreateMeetWebRoomErrorResponse extends ChannelEvent {
    private StatusResponse resultData;
    /**
     * If building the StatusResponse throws, the exception is swallowed and resultData stays null,
     * so a body without a usable "data" entry still gives an event.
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
    public CreateMeetWebRoomRequest getRequest() {
        Event event = this.request;
        if (event != null && event instanceof CreateMeetWebRoomRequest){
            return (CreateMeetWebRoomRequest)event;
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
            // A null resultData omits the "data" key instead of writing an empty map.
            buffer.writeMap("data", this.resultData.toMap());
        }
        return buffer.flush();
    }
    /**
     * Constructor from JSON data
     */
    public CreateMeetWebRoomErrorResponse(final MessageBuffer buffer) throws Exception {
        // The superclass receives the type code and false, then the optional payload is read.
        super(536871251, buffer, false);
        readResultData(buffer);
    }
    /**
     * Default constructor.
     */
    public CreateMeetWebRoomErrorResponse() {
        super(536871251, false);
    }
    @Override
    public String getTypeName() {
        return "CREATE_MEET_WEB_ROOM_ERROR_DEFAULT_R";
    }
}
