/*
 * Redirect reply to a GetMessageAuditRequest carrying a BackendTopologyConfig under "data". Both
 * constructors set the inherited enabled flag after the superclass call, and the buffer one then
 * parses the payload. writeTo writes only the payload, without common fields, and flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.BackendTopologyConfig;

public class RestGetMessageAuditRedirect extends ChannelEvent {

    /**
     * Backend Topology configuration
     */
    private BackendTopologyConfig data;

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // A parsing exception is ignored and data remains null.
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
    public GetMessageAuditRequest getRequest() {
        Event tmp = this.request;
        // Null when the request is missing or is not a GetMessageAuditRequest.
        if (tmp != null && tmp instanceof GetMessageAuditRequest) {
            return (GetMessageAuditRequest) tmp;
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
        if (data != null) {
            // With data null nothing is written before the flush.
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    /**
     * Creates an empty instance
     */
    public RestGetMessageAuditRedirect() {
        super(536936739, false);
        enabled = true;
    }

    public RestGetMessageAuditRedirect(final MessageBuffer buffer) throws Exception {
        super(536936739, buffer, false);
        // Assigned after super, so it overrides any value the superclass constructor set.
        enabled = true;
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "REST_GET_MESSAGE_AUDIT_REDIRECT_DEFAULT_R";
    }
}
