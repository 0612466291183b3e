/*
 * Response message holding an optional BackendTopologyConfig under "data". The buffer constructor
 * lets the superclass read the channel fields and then parses the config. writeTo outputs the
 * common fields and, when it is set, the config map.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * Contained value of the "data" field is of type {@link BackendTopologyConfig}.
 */
public class SendMessageRedirectResponse extends ChannelEvent {

    private BackendTopologyConfig data;


    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // An exception from the BackendTopologyConfig constructor is caught and ignored, so
            // data may remain null.
            data = new BackendTopologyConfig(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public SendMessageRedirectResponse() {
        super(536936471, false);
    }

    public SendMessageRedirectResponse(final MessageBuffer buffer) throws Exception {
        super(536936471, buffer, false);
        readData(buffer);
    }

    public BackendTopologyConfig getData() {
        return this.data;
    }

    @Override
    public SendMessage getRequest() {
        Event req = request;
        if (req == null) { return null; }
        // Only a SendMessage request is returned; null or another type gives null.
        if (req instanceof SendMessage) { return (SendMessage)req; }
        return null;
    }

    public void setData(final BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        final BackendTopologyConfig data = this.data;
        // The "data" key is omitted when no config is set.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "SEND_MESSAGE_REDIRECT_DEFAULT_R";
    }
}
