/*
 * Redirect reply to a RestPingUser request, with an optional BackendTopologyConfig body under
 * "data". Both constructors force the inherited enabled flag to true after ChannelEvent runs.
 * writeTo emits the body alone, with no common fields, so a payload-less instance adds nothing to
 * the buffer before flush.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class RestPingUserRedirectResponse extends ChannelEvent {
	private BackendTopologyConfig payload;
	
	public RestPingUserRedirectResponse() {
		super(536936757, false);
		enabled = true;
	}
	
	private void readPayload(MessageBuffer buffer) throws Exception {
		try {
			payload = new BackendTopologyConfig(buffer, "data", false);
		} catch (Exception e) {
			// an unreadable payload leaves it unset
		}
	}
	
	public BackendTopologyConfig getPayload() {
		return payload;
	}
	
	@Override
	public RestPingUser getRequest() {
		// Null if no RestPingUser is linked, whether request is null or of another type.
		if(request instanceof RestPingUser) {
			return (RestPingUser)request;
		}
		return null;
	}
	
	public void setPayload(BackendTopologyConfig data) {
		payload = data;
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		if(payload != null) {
			buffer.writeMap("data", payload.toMap());
		}
		return buffer.flush();
	}
	
	public RestPingUserRedirectResponse(MessageBuffer buffer) throws Exception {
		super(536936757, buffer, false);
		enabled = true;
		readPayload(buffer);
	}

	@Override
	public String getTypeName() {
		return "REST_PING_USER_REDIRECT_DEFAULT_R";
	}
}
