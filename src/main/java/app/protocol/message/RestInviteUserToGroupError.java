/*
 * Error reply carrying an optional StatusResponse under "data". Both constructors set enabled to
 * true, the decoding one before readData runs. writeTo writes only the data map, without calling
 * writeCommonFields, and then flushes. getRequest gives the stored request as a
 * RestInviteUserToGroupRequest, or null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class RestInviteUserToGroupError extends ChannelEvent {

    private StatusResponse data;

    public RestInviteUserToGroupError() {
        super(536871209, false);
        enabled = true;
    }

    /**
     * A failure while building the status is caught, so decoding still completes and getData
     * returns null.
     */
    private void readData(final MessageBuffer messagePayload) throws Exception {
        try { data = new StatusResponse(messagePayload, "data", false); } catch (Exception e) { /* missing or malformed data is left null */ }
    }

    public StatusResponse getData() {
        return data;
    }

    @Override
    public RestInviteUserToGroupRequest getRequest() {
        final Event event = this.request;
        if (event == null) {
            return null;
        }
        if (event instanceof RestInviteUserToGroupRequest) {
            return (RestInviteUserToGroupRequest) event;
        }
        return null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        // When data is null only flush runs, so nothing is written here before it.
        if (data != null) {
            messagePayload.writeMap("data", data.toMap());
        }
        return messagePayload.flush();
    }

    public RestInviteUserToGroupError(MessageBuffer messagePayload) throws Exception {
        super(536871209, messagePayload, false);
        enabled = true;
        readData(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "REST_INVITE_USER_TO_GROUP_ERROR_DEFAULT_R";
    }
}
