/*
 * Event subclass fixed as non-PHP, so writeTo emits the type code and request id; its type name is
 * null.
 */
package app.api.contract;

public class PlainEvent extends Event {

	public PlainEvent(final int eventType) {
		super(eventType, false);
	}
	
	public PlainEvent(final int eventType, final MessageBuffer buffer) throws Exception {
		super(eventType, buffer, false);
	}
	
	@Override
	public String getTypeName() {
		return null;
	}

}
