/*
 * Carries a BackendTopologyConfig payload as the reply to an AcceptInvitation request, read from
 * or written to a MessageBuffer under the key "data". Unlike most response classes here, it passes
 * true to ChannelEvent and writes session fields rather than common fields before the payload.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class AcceptInvitationRedirectResponse extends ChannelEvent {

    private BackendTopologyConfig data;

    public AcceptInvitationRedirectResponse() {
        super(536936473, true);
    }

    private void loadData(final MessageBuffer buffer) throws Exception {
        try {
            // Any exception while building the payload is swallowed, so the buffer constructor
            // still succeeds and data stays null.
            this.data = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception ignored) { }
    }

    public BackendTopologyConfig getData() {
        return data;
    }

    @Override
    public AcceptInvitation getRequest() {
        return (request != null && request instanceof AcceptInvitation) ? (AcceptInvitation)request : null;
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeSessionFields(buffer);

        if (this.data != null) buffer.writeMap("data", this.data.toMap());

        return buffer.flush();
    }

    public AcceptInvitationRedirectResponse(MessageBuffer buffer) throws Exception {
        super(536936473, buffer, true);
        loadData(buffer);
    }

    @Override
    public String getTypeName() {
        return "ACCEPT_INVITATION_REDIRECT_DEFAULT_R";
    }
}
