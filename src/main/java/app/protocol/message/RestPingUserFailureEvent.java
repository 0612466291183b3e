package app.protocol.message;

import app.event.BasicEvent;

public class RestPingUserFailureEvent extends BasicEvent {

	public RestPingUserFailureEvent() {
		super();
	}

	/**
	 * Null when the stored event is missing or is not a RestPingUser.
	 */
	@Override
	public RestPingUser getRequest() {
		return this.event instanceof RestPingUser ? (RestPingUser) this.event : null;
	}

	@Override
	public String getTypeName() {
		return "REST_PING_USER_F";
	}
}
