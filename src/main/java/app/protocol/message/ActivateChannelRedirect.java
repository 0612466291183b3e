/*
 * Holds the redirect reply to an ActivateChannelRequest, carrying a BackendTopologyConfig under
 * the "data" key. The buffer constructor lets the superclass read the shared fields first, then
 * readData fills data; writeTo emits the common fields followed by data, and getRequest narrows
 * the request stored by the superclass.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.BackendTopologyConfig;

public class ActivateChannelRedirect extends ChannelEvent {

    /**
     * Backend Topology configuration
     */
    private BackendTopologyConfig data;

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // A failure here is caught and ignored, leaving data null, so getData may return null
            // and writeTo then omits the key.
            data = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    /**
     * @return Backend Topology configuration
     */
    public BackendTopologyConfig getData() {
        return data;
    }

    @Override
    public ActivateChannelRequest getRequest() {
        Event tmp = this.request;
        // Returns null both when no request is attached and when it is of another type.
        if (tmp != null && tmp instanceof ActivateChannelRequest) {
            return (ActivateChannelRequest) tmp;
        }
        return null;
    }

    /**
     * @param data Backend Topology configuration
     */
    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    /**
     * Creates an empty instance
     */
    public ActivateChannelRedirect() {
        super(536936459, false);
    }

    public ActivateChannelRedirect(final MessageBuffer buffer) throws Exception {
        super(536936459, buffer, false);
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "ACTIVATE_CHANNEL_REDIRECT_DEFAULT_R";
    }
}
