/*
 * Error reply to a ForwardMessage request that carries an optional StatusResponse payload. It is
 * either built empty and filled with setData, then written, or parsed from a MessageBuffer. Both
 * constructors share one message id.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class ForwardMessageErrorResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "FORWARD_MESSAGE_ERROR_DEFAULT_R";
    }

    private StatusResponse data;
    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public ForwardMessage getRequest() {
        final Event request = this.request;
        // Returns null if no request is attached or it is not a ForwardMessage.
        if ((request != null) && (request instanceof ForwardMessage)) {
            return (ForwardMessage) request;
        }
        return null;
    }

    public void setData(final StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        writeCommonFields(output);
        // The "data" entry is written only when a payload is set.
        if (this.data != null) {
            output.writeMap("data", this.data.toMap());
        }
        return output.flush();
    }

    public ForwardMessageErrorResponse(final MessageBuffer input) throws Exception {
        super(536870964, input, false);
        // Runs after super, so the payload is read from whatever input the superclass leaves.
        readData(input);
    }

    private void readData(final MessageBuffer input) throws Exception {
        // Exceptions from parsing are swallowed; data then stays unset and getData returns null.
        try {
            this.data = new StatusResponse(input, "data", false);
        }
        catch (final Exception e) {
        }
    }

    public ForwardMessageErrorResponse() {
        super(536870964, false);
    }
}
