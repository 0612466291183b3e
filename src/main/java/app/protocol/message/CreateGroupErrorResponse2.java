/*
 * Represents the error reply to a create-group REST request, carrying a StatusResponse payload
 * under the "data" key. The buffer constructor lets the superclass read first and then calls
 * parseData. writeTo emits only the data map, when present, before flushing. getRequest links the
 * reply back to its originating RestCreateGroup when one is attached.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class CreateGroupErrorResponse2 extends ChannelEvent {
    
    /**
     * Null after the no-arg constructor until setData is called, and also when parsing "data"
     * failed.
     */
    private StatusResponse data;

    
    public CreateGroupErrorResponse2() {
        super(536871197, false);
        enabled = true;
    }

    private void parseData(MessageBuffer buf) throws Exception {
        // Swallowing the exception keeps the buffer constructor from failing on a bad payload, so
        // callers must check getData for null.
        try {
            data = new StatusResponse(buf, "data", false);
        } catch (Exception e) {
            // data stays unset when missing or unreadable
        }
    }

    public StatusResponse getData() {
        return data;
    }

    @Override
    public RestCreateGroup getRequest() {
        Event req = request;
        if (req != null && req instanceof RestCreateGroup) {
            return (RestCreateGroup) req;
        } else {
            return null;
        }
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

	@Override
	public int writeTo(MessageBuffer buf) throws Exception {
		if (data != null) buf.writeMap("data", data.toMap());
		return buf.flush();
	}

    public CreateGroupErrorResponse2(MessageBuffer buf) throws Exception {
        super(536871197, buf, false);
        enabled = true;
        parseData(buf);
    }

	@Override
	public String getTypeName() {
		return "REST_CREATE_GROUP_ERROR_DEFAULT_R";
	}
    
}
