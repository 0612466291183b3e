/*
 * Error response for a GetS3CredentialsCommand, with an optional StatusResponse under the data
 * key. Both constructors set enabled to true. writeTo writes only the data map and flushes,
 * without common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class GetS3CredentialsErrorResponse extends ChannelEvent {

    // Fields
    private StatusResponse data;

    public GetS3CredentialsErrorResponse() {
        super(536871206, false);
        // The empty constructor sets enabled as well, so events built in code and events parsed
        // from a buffer agree on it.
        this.enabled = true;
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // A status that cannot be parsed is ignored, leaving data null.
        try {
            this.data = new StatusResponse(buffer, "data", false);
        } catch (Exception e) {
        }

    }

    // Getters
    public StatusResponse getData() {
        return this.data;
    }

    // Related requests
    @Override
    public GetS3CredentialsCommand getRequest() {
        if (this.request != null && this.request instanceof GetS3CredentialsCommand)
            return (GetS3CredentialsCommand) this.request;
        return null;
    }

    // Setters
    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // If data is null nothing at all is written before flush.
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public GetS3CredentialsErrorResponse(MessageBuffer buffer) throws Exception {
        super(536871206, buffer, false);
        // Set after the superclass constructor has read the buffer and before readData runs.
        this.enabled = true;
        readData(buffer);
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "REST_GET_S3_CREDENTIALS_ERROR_DEFAULT_R";
    }
}
