/*
 * Error reply to a TopologyRequest carrying a StatusResponse under "data". Unlike the other
 * channel replies here, both constructors pass true as the superclass flag, and writeTo starts
 * with writeSessionFields rather than writeCommonFields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.StatusResponse;

public class GetTopologyError extends ChannelEvent {

    /**
     * Status response
     */
    private StatusResponse data;

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // An exception while parsing is swallowed and data stays null.
            data = new StatusResponse(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    /**
     * @return Status response
     */
    public StatusResponse getData() {
        return data;
    }

    @Override
    public TopologyRequest getRequest() {
        Event tmp = this.request;
        // Gives null unless the inherited request is a TopologyRequest.
        if (tmp != null && tmp instanceof TopologyRequest) {
            return (TopologyRequest) tmp;
        }
        return null;
    }

    /**
     * @param data Status response
     */
    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeSessionFields(buffer);
        // A null data omits the key, leaving only the session fields.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    /**
     * Creates an empty instance
     */
    public GetTopologyError() {
        super(536871122, true);
    }

    public GetTopologyError(final MessageBuffer buffer) throws Exception {
        super(536871122, buffer, true);
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_TOPOLOGY_ERROR_DEFAULT_R";
    }
}
