/*
 * Success reply to a CommentMessageRequest that carries an optional MessageProfileEvent payload. A
 * sender fills it through setData before writeTo. A receiver builds it from a MessageBuffer, and
 * the payload is parsed after the superclass fields. Both constructors use one id.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.MessageProfileEvent;
import app.event.ChannelEvent;

public class CommentMessageResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "COMMENT_MESSAGE_OK_DEFAULT_R";
    }

    private MessageProfileEvent data;
    public MessageProfileEvent getData() {
        return this.data;
    }

    @Override
    public CommentMessageRequest getRequest() {
        final Event request = this.request;
        // Gives null when nothing is attached or the attached request has another type.
        if ((request != null) && (request instanceof CommentMessageRequest)) {
            return (CommentMessageRequest) request;
        }
        return null;
    }

    public void setData(final MessageProfileEvent data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        writeCommonFields(output);
        // A null payload means the "data" key is simply omitted from the output.
        if (this.data != null) {
            output.writeMap("data", this.data.toMap());
        }
        return output.flush();
    }

    public CommentMessageResponse(final MessageBuffer input) throws Exception {
        super(536870951, input, false);
        readData(input);
    }

    private void readData(final MessageBuffer input) throws Exception {
        // Parse errors are caught and dropped, leaving data unset, so the constructor succeeds
        // even on a malformed payload and getData returns null.
        try {
            this.data = new MessageProfileEvent(input, "data", false);
        }
        catch (final Exception e) {
        }
    }

    public CommentMessageResponse() {
        super(536870951, false);
    }
}
