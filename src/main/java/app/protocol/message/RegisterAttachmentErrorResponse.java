/*
 * Models the error response with type code 536871057 and type name
 * REGISTER_ATTACHMENT_ERROR_DEFAULT_R, whose optional payload is a StatusResponse under "data".
 * The buffer constructor parses the shared channel fields in the superclass and then tries the
 * payload. writeTo writes the common fields and, when present, the payload.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class RegisterAttachmentErrorResponse extends ChannelEvent {
    private StatusResponse resultData;
    /**
     * If the StatusResponse cannot be built, the exception is caught and resultData stays null.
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
    public RegisterAttachment getRequest() {
        Event event = this.request;
        if (event != null && event instanceof RegisterAttachment){
            return (RegisterAttachment)event;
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
            // A null payload omits the "data" key entirely.
            buffer.writeMap("data", this.resultData.toMap());
        }
        return buffer.flush();
    }
    /**
     * Constructor from JSON data
     */
    public RegisterAttachmentErrorResponse(final MessageBuffer buffer) throws Exception {
        // The superclass, called with false, reads its fields before the payload.
        super(536871057, buffer, false);
        readResultData(buffer);
    }
    /**
     * Default constructor.
     */
    public RegisterAttachmentErrorResponse() {
        super(536871057, false);
    }
    @Override
    public String getTypeName() {
        return "REGISTER_ATTACHMENT_ERROR_DEFAULT_R";
    }
}
