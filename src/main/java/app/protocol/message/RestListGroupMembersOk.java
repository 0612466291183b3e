/*
 * Success reply for a RestListGroupMembers request, carrying a GroupInfo2 under the "data" key.
 * Both constructors force the inherited enabled flag to true. writeTo writes only the data map,
 * without common fields, and then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.GroupInfo2;
import app.event.ChannelEvent;

public class RestListGroupMembersOk extends ChannelEvent {

    private GroupInfo2 data;

    public RestListGroupMembersOk() {
        super(536871217, false);
        // Runs after the superclass constructor, so enabled always ends up true here whatever the
        // superclass chose.
        this.enabled = true;
    }

    public RestListGroupMembersOk(MessageBuffer buffer) throws Exception {
        super(536871217, buffer, false);
        this.enabled = true;
        this.readData(buffer);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // A GroupInfo2 that fails to parse is discarded, leaving data null and the output
            // empty apart from the flush.
            this.data = new GroupInfo2(buffer, "data", false);
        } catch (Exception ignored) {
        }
    }

    public GroupInfo2 getData() {
        return this.data;
    }

    @Override
    public RestListGroupMembers getRequest() {
        Event event = this.request;
        // Returns null whenever the stored request is not a RestListGroupMembers.
        if (event != null && event instanceof RestListGroupMembers) {
            return ((RestListGroupMembers) event);
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "REST_LIST_GROUP_MEMBERS_OK_DEFAULT_R";
    }

    public void setData(GroupInfo2 data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

}
