/*
 * Success reply to a group invitation request that carries no payload. writeTo emits only the
 * common channel fields, and getRequest returns the request narrowed to InviteUserToGroupRequest,
 * or null.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class InviteUserToGroupOk extends ChannelEvent {

    public InviteUserToGroupOk() {
        super(536870978, false);
    }

    @Override
    public InviteUserToGroupRequest getRequest() {
        return (request != null && request instanceof InviteUserToGroupRequest) ? (InviteUserToGroupRequest) request : null;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        writeCommonFields(b);
        return b.flush();
    }

    public InviteUserToGroupOk(MessageBuffer b) throws Exception {
        super(536870978, b, false);
        // Reading stays in step with writeTo, which also adds nothing after the common fields.
        readFields(b);
    }

    // This response carries no fields of its own.
    private void readFields(MessageBuffer b) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "INVITE_USER_TO_GROUP_OK_DEFAULT_R";
    }
}
