/*
 * Response message carrying an optional NewStatus under "data". Both constructors pass true as the
 * superclass flag, and writeTo starts with the session fields instead of the common fields used by
 * the other responses here. The payload follows when it is set.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.NewStatus;
import app.event.ChannelEvent;

/**
 * Contained value of the "data" field is of type {@link NewStatus}.
 */
public class GoOldOrNewResponse extends ChannelEvent {

    private NewStatus data;


    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // A NewStatus that cannot be built is silently dropped, leaving data null.
            data = new NewStatus(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public GoOldOrNewResponse() {
        super(536871115, true);
    }

    public GoOldOrNewResponse(final MessageBuffer buffer) throws Exception {
        super(536871115, buffer, true);
        readData(buffer);
    }

    public NewStatus getData() {
        return this.data;
    }

    @Override
    public GoOldOrNew getRequest() {
        Event req = request;
        if (req == null) { return null; }
        // Returns the request only when it is a GoOldOrNew, otherwise null.
        if (req instanceof GoOldOrNew) { return (GoOldOrNew)req; }
        return null;
    }

    public void setData(final NewStatus data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        // Serialisation goes through writeSessionFields, so this message's header differs from
        // those written with writeCommonFields.
        writeSessionFields(buffer);
        final NewStatus data = this.data;
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "GO_OLD_OR_NEW_OK_DEFAULT_R";
    }
}
