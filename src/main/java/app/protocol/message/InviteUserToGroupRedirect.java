/*
 * Redirect reply whose optional BackendTopologyConfig payload sits under "data". The decoding
 * constructor runs the superclass constructor and then readData. Encoding writes the common
 * fields, adds the data map when present, and flushes. getRequest yields the stored request only
 * if it is an InviteUserToGroupRequest, otherwise null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class InviteUserToGroupRedirect extends ChannelEvent {

    private BackendTopologyConfig data;

    public InviteUserToGroupRedirect() {
        super(536936515, false);
    }

    /**
     * Errors while building the config are caught, so a malformed or missing entry leaves data
     * null and getData returns null.
     */
    private void readData(final MessageBuffer messagePayload) throws Exception {
        try { data = new BackendTopologyConfig(messagePayload, "data", false); } catch (Exception e) { /* missing or malformed data is left null */ }
    }

    public BackendTopologyConfig getData() {
        return data;
    }

    @Override
    public InviteUserToGroupRequest getRequest() {
        final Event event = this.request;
        if (event == null) {
            return null;
        }
        if (event instanceof InviteUserToGroupRequest) {
            return (InviteUserToGroupRequest) event;
        }
        return null;
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        // When data is null only the common fields are written before the flush.
        writeCommonFields(messagePayload);
        if (data != null) {
            messagePayload.writeMap("data", data.toMap());
        }
        return messagePayload.flush();
    }

    public InviteUserToGroupRedirect(MessageBuffer messagePayload) throws Exception {
        super(536936515, messagePayload, false);
        readData(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "INVITE_USER_TO_GROUP_REDIRECT_DEFAULT_R";
    }
}
