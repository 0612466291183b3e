/*
 * Error reply to a Search request that carries an optional StatusResponse payload. A sender fills
 * it with setData and writes the common fields plus the payload. A receiver parses both from a
 * MessageBuffer. Both constructors share one id.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class SearchErrorResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "SEARCH_ERROR_DEFAULT_R";
    }

    private StatusResponse data;
    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public Search getRequest() {
        final Event request = this.request;
        // Null when nothing is attached or the request is not a Search.
        if ((request != null) && (request instanceof Search)) {
            return (Search) request;
        }
        return null;
    }

    public void setData(final StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        writeCommonFields(output);
        // The "data" key is left out when no payload is set.
        if (this.data != null) {
            output.writeMap("data", this.data.toMap());
        }
        return output.flush();
    }

    public SearchErrorResponse(final MessageBuffer input) throws Exception {
        super(536871039, input, false);
        readData(input);
    }

    private void readData(final MessageBuffer input) throws Exception {
        // Parse failures are caught and ignored, so data may stay null.
        try {
            this.data = new StatusResponse(input, "data", false);
        }
        catch (final Exception e) {
        }
    }

    public SearchErrorResponse() {
        super(536871039, false);
    }
}
