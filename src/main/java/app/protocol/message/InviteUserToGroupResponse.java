/*
 * Response with no payload that links to its RestInviteUserToGroupRequest. Both constructors set
 * enabled to true after the superclass call, and reading and writing carry no fields of their own.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class InviteUserToGroupResponse extends ChannelEvent {
    public InviteUserToGroupResponse() {
        super(536871208, false);
        this.enabled = true;
    }

    @Override
    public RestInviteUserToGroupRequest getRequest() {
        final Event res = this.request;

        if (res == null || !(res instanceof RestInviteUserToGroupRequest)) {
            return null;
        }

        return (RestInviteUserToGroupRequest)res;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Writes nothing before flushing, not even the common fields that most of these events
        // write.
        return buffer.flush();
    }

    public InviteUserToGroupResponse(MessageBuffer buffer) throws Exception {
        super(536871208, buffer, false);
        this.enabled = true;

        readFields(buffer);
    }

    /**
     * Empty, so the buffer constructor reads nothing here after the superclass call.
     */
    private void readFields(final MessageBuffer buffer) throws Exception { }

    @Override
    public String getTypeName() {
        return "REST_INVITE_USER_TO_GROUP_OK_DEFAULT_R";
    }
}
