/*
 * Redirect reply to a ReportUserLocationRequest whose optional body is a BackendTopologyConfig
 * under "data". It passes true to the ChannelEvent constructors where the other responses here
 * pass false, and writeTo begins with writeSessionFields instead of writeCommonFields; the body
 * follows only when set.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class ReportUserLocationRedirectResponse extends ChannelEvent {
	private BackendTopologyConfig payload;
	
	public ReportUserLocationRedirectResponse() {
		super(536936646, true);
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
	public ReportUserLocationRequest getRequest() {
		if(request instanceof ReportUserLocationRequest) {
			return (ReportUserLocationRequest)request;
		}
		return null;
	}
	
	public void setPayload(BackendTopologyConfig data) {
		payload = data;
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeSessionFields(buffer);
		if(payload != null) {
			buffer.writeMap("data", payload.toMap());
		}
		return buffer.flush();
	}
	
	public ReportUserLocationRedirectResponse(MessageBuffer buffer) throws Exception {
		// The same number and flag are used as in the no-argument constructor, so both ways of
		// building this event agree.
		super(536936646, buffer, true);
		readPayload(buffer);
	}

	@Override
	public String getTypeName() {
		return "REPORT_USER_LOCATION_REDIRECT_DEFAULT_R";
	}
}
