/*
 * Event subclass that forwards the type code, PHP flag and optional buffer to Event's constructors
 * and reports a null type name.
 */
package app.api.contract;

public class ScriptEvent extends Event {

	public ScriptEvent(final int eventType, final boolean phpEvent) {
			super(eventType, phpEvent);
	}
		
	public ScriptEvent(final int eventType, final MessageBuffer buffer, final boolean phpEvent) throws Exception {
			super(eventType, buffer, phpEvent);
	}
	
	@Override
	public String getTypeName() {
		return null;
	}

}
