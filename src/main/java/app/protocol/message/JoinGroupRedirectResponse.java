/*
 * Carries a BackendTopologyConfig as the redirect reply to a JoinGroup request, using the same
 * pattern as the other ChannelEvent responses: common fields followed by an optional "data" map.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class JoinGroupRedirectResponse extends ChannelEvent {

    private BackendTopologyConfig data;

    public JoinGroupRedirectResponse() {
        super(536936518, false);
    }

    /**
     * A parse failure is caught, so the message is still built with data left null.
     */
    private void loadData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception ignored) { }
    }

    public BackendTopologyConfig getData() {
        return data;
    }

    /**
     * Returns null unless the attached request is a JoinGroup.
     */
    @Override
    public JoinGroup getRequest() {
        return (request != null && request instanceof JoinGroup) ? (JoinGroup)request : null;
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);

        if (this.data != null) buffer.writeMap("data", this.data.toMap());

        return buffer.flush();
    }

    public JoinGroupRedirectResponse(MessageBuffer buffer) throws Exception {
        super(536936518, buffer, false);
        loadData(buffer);
    }

    @Override
    public String getTypeName() {
        return "JOIN_GROUP_REDIRECT_DEFAULT_R";
    }
}
