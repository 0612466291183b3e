/*
 * Models the error response with type code 536871140 and type name
 * PHONE_VALIDATION_PULL_ERROR_DEFAULT_R, which carries an optional StatusResponse under "data".
 * Unlike most of the channel responses here, it passes true to its superclass and writes the
 * session fields instead of the common fields. The payload is read after the superclass parse and
 * written after the session fields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class PhoneValidationPullErrorResponse extends ChannelEvent {
    private StatusResponse resultData;
    /**
     * Exceptions while reading the StatusResponse are swallowed, so resultData stays null when
     * "data" is missing or unreadable.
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
    public PhoneValidationPullRequest getRequest() {
        Event event = this.request;
        if (event != null && event instanceof PhoneValidationPullRequest){
            return (PhoneValidationPullRequest)event;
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
        writeSessionFields(buffer);
        /**
         * Write resultData if specified
         */
        if (this.resultData != null) {
            // The "data" key is added only for a non-null resultData.
            buffer.writeMap("data", this.resultData.toMap());
        }
        return buffer.flush();
    }
    /**
     * Constructor from JSON data
     */
    public PhoneValidationPullErrorResponse(final MessageBuffer buffer) throws Exception {
        // Both constructors pass true here, paired with writeSessionFields in writeTo.
        super(536871140, buffer, true);
        readResultData(buffer);
    }
    /**
     * Default constructor.
     */
    public PhoneValidationPullErrorResponse() {
        super(536871140, true);
    }
    @Override
    public String getTypeName() {
        return "PHONE_VALIDATION_PULL_ERROR_DEFAULT_R";
    }
}
