/*
 * Models the redirect response with type code 536936590 and type name
 * GET_S3_CREDENTIALS_REDIRECT_DEFAULT_R, which holds an optional BackendTopologyConfig payload
 * under the "data" key. The superclass parses the shared channel fields from the buffer before
 * readResultData runs. writeTo emits the common fields, then the payload only when it is non-null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class GetS3CredentialsRedirectResponse extends ChannelEvent {
    private BackendTopologyConfig resultData;
    /**
     * Any exception from building the BackendTopologyConfig is caught, so a message without a
     * readable "data" entry still yields an event with a null resultData.
     */
    private void readResultData(final MessageBuffer buffer) throws Exception {
        try {
            // Try to read into the data field.
            this.resultData = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception e) {
            /* Type optional, do nothing */
        }
    }
    public BackendTopologyConfig getResultData() {
        return this.resultData;
    }
    @Override
    public GetS3CredentialsRequest getRequest() {
        Event event = this.request;
        if (event != null && event instanceof GetS3CredentialsRequest){
            return (GetS3CredentialsRequest)event;
        }
        else{
            return null;
        }
    }
    public void setResultData(final BackendTopologyConfig resultData) {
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
            // When resultData is null the "data" key is left out.
            buffer.writeMap("data", this.resultData.toMap());
        }
        return buffer.flush();
    }
    /**
     * Constructor from JSON data
     */
    public GetS3CredentialsRedirectResponse(final MessageBuffer buffer) throws Exception {
        // The shared fields are parsed, with the flag false, before the payload.
        super(536936590, buffer, false);
        readResultData(buffer);
    }
    /**
     * Default constructor.
     */
    public GetS3CredentialsRedirectResponse() {
        super(536936590, false);
    }
    @Override
    public String getTypeName() {
        return "GET_S3_CREDENTIALS_REDIRECT_DEFAULT_R";
    }
}
