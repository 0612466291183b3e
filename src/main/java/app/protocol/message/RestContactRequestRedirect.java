/*
 * Redirect reply to a RestContactRequest, carrying a BackendTopologyConfig under "data". Both
 * constructors set the inherited enabled flag to true after the superclass call. writeTo writes
 * only the payload map and no common channel fields, and it writes nothing but the flush when data
 * is null.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class RestContactRequestRedirect extends ChannelEvent {
    private BackendTopologyConfig data;

    /**
     * A parse failure is caught and ignored, leaving data null.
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

    public RestContactRequestRedirect() {
        super(536936730, false);
        // Assigned after super, so this value replaces whatever the superclass constructor put in
        // enabled.
        enabled = (true);
    }

    @Override
    public RestContactRequest getRequest() {
        return (request != null && request instanceof RestContactRequest) ? (RestContactRequest) request : null;
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        // No writeCommonFields call precedes this, unlike the non-REST replies.
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public RestContactRequestRedirect(MessageBuffer b) throws Exception {
        super(536936730, b, false);
        enabled = (true);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "REST_CONTACT_REQUEST_REDIRECT_DEFAULT_R";
    }
}
