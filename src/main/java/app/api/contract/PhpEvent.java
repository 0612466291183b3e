/*
 * Event subclass that passes the PHP flag and optional buffer straight to Event's constructors;
 * its type name is null.
 */
package app.api.contract;

public class PhpEvent extends Event {

	public PhpEvent(final int eventType, final boolean phpEvent) {
		super(eventType, phpEvent);
	}
	
	public PhpEvent(final int eventType, final MessageBuffer buffer, final boolean phpEvent) throws Exception {
		super(eventType, buffer, phpEvent);
	}
	
	@Override
	public String getTypeName() {
		return null;
	}

}
