/*
 * Event subclass built from a type code alone; it reports no type name.
 */
package app.api.contract;

public class BasicEvent extends Event {

	public BasicEvent(final int eventType) {
		super(eventType);
	}

	@Override
	public String getTypeName() {
		return null;
	}
}
