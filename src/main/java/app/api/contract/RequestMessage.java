/*
 * Failed-event subclass that holds a PhpEvent and returns it from getRequest in place of the
 * inherited request field.
 */
package app.api.contract;

import app.net.command.InternalFailedEvent;

public class RequestMessage extends InternalFailedEvent {
	protected PhpEvent event;
	public RequestMessage() { }
	
	@Override
	public PhpEvent getRequest() {
		return event;
	}

	public void setEvent(PhpEvent request) {
		this.event = request;
	}
}
