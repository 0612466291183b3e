/*
 * Redirect reply to a SetChannelToken request, carrying a BackendTopologyConfig under "data". The
 * payload is parsed from a buffer or set directly. Unlike the REST redirect, writeTo emits the
 * common channel fields before the optional payload map and leaves enabled unchanged.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class SetChannelTokenRedirect extends ChannelEvent {
    private BackendTopologyConfig data;

    /**
     * A parse failure is caught and ignored, which leaves data null instead of throwing from the
     * constructor.
     */
    private void readData(MessageBuffer b) throws Exception {
        try {
            data = new BackendTopologyConfig(b, "data", false);
        } catch (Exception torpedo) {
        }
    }

    public BackendTopologyConfig getData() {
        return data;
    }

    public SetChannelTokenRedirect() {
        super(536936625, false);
    }

    @Override
    public SetChannelToken getRequest() {
        return (request != null && request instanceof SetChannelToken) ? (SetChannelToken) request : null;
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        writeCommonFields(b);
        // The payload map is added only when data is set.
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public SetChannelTokenRedirect(MessageBuffer b) throws Exception {
        super(536936625, b, false);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "SET_CHANNEL_TOKEN_REDIRECT_DEFAULT_R";
    }
}
