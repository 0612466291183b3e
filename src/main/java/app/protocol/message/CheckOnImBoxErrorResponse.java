/*
 * Error reply to a CheckOnImBoxRequest that carries an optional StatusResponse payload. A sender
 * builds it empty, fills it with setData and calls writeTo. A receiver parses it from a
 * MessageBuffer. Both constructors pass the same message id to the superclass.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class CheckOnImBoxErrorResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "CHECK_ON_IM_BOX_ERROR_DEFAULT_R";
    }

    private StatusResponse data;
    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public CheckOnImBoxRequest getRequest() {
        final Event request = this.request;
        if ((request != null) && (request instanceof CheckOnImBoxRequest)) {
            return (CheckOnImBoxRequest) request;
        }
        return null;
    }

    public void setData(final StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        writeCommonFields(output);
        // When data is null, no "data" entry is written at all, not an empty map.
        if (this.data != null) {
            output.writeMap("data", this.data.toMap());
        }
        return output.flush();
    }

    public CheckOnImBoxErrorResponse(final MessageBuffer input) throws Exception {
        super(536870946, input, false);
        // The payload is read after the superclass has consumed its own part of the input.
        readData(input);
    }

    private void readData(final MessageBuffer input) throws Exception {
        // Any parse failure is swallowed and data stays unset, so getData can return null even for
        // a received reply.
        try {
            this.data = new StatusResponse(input, "data", false);
        }
        catch (final Exception e) {
        }
    }

    public CheckOnImBoxErrorResponse() {
        super(536870946, false);
    }
}
