/*
 * Success reply to a RestBanUserFromGroup request that carries no payload. Both constructors set
 * the inherited enabled flag to true after the superclass call, and writeTo writes no fields
 * before flushing.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class RestBanUserFromGroupOk extends ChannelEvent {

    public RestBanUserFromGroupOk(){
    	super(536871187, false);
    	// Set after super so it replaces whatever value the superclass constructor left.
    	enabled = true;
    }

    @Override
    public RestBanUserFromGroup getRequest() {
        Event tmp = this.request;
        // Returns null unless the inherited request is a RestBanUserFromGroup.
        if (tmp != null && tmp instanceof RestBanUserFromGroup) {
            return (RestBanUserFromGroup) tmp;
        }
        return null;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        return buffer.flush();
    }

    public RestBanUserFromGroupOk(final MessageBuffer buffer) throws Exception {
        super(536871187, buffer, false);
        enabled = true;
        readFields(buffer);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "REST_BAN_USER_FROM_GROUP_OK_DEFAULT_R";
    }
}
