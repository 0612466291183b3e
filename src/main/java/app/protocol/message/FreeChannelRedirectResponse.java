/*
 * Response message carrying an optional BackendTopologyConfig under "data". Parsing reads the
 * inherited channel fields in the superclass constructor before the payload. Writing emits the
 * common fields and then the payload as a map when it is present.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * Contained value of the "data" field is of type {@link BackendTopologyConfig}.
 */
public class FreeChannelRedirectResponse extends ChannelEvent {

    private BackendTopologyConfig data;


    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Exceptions from parsing the BackendTopologyConfig are swallowed, leaving data null
            // instead of failing the whole message.
            data = new BackendTopologyConfig(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public FreeChannelRedirectResponse() {
        super(536936613, false);
    }

    public FreeChannelRedirectResponse(final MessageBuffer buffer) throws Exception {
        super(536936613, buffer, false);
        readData(buffer);
    }

    public BackendTopologyConfig getData() {
        return this.data;
    }

    @Override
    public FreeChannelCommand getRequest() {
        Event req = request;
        if (req == null) { return null; }
        // Narrows the generic request to FreeChannelCommand; both an absent request and one of
        // another type give null.
        if (req instanceof FreeChannelCommand) { return (FreeChannelCommand)req; }
        return null;
    }

    public void setData(final BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        final BackendTopologyConfig data = this.data;
        // With no payload, "data" is simply left out of the output rather than written as an empty
        // map.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "FREE_CHANNEL_REDIRECT_DEFAULT_R";
    }
}
