/*
 * A ScriptEvent message with no fields of its own: writeTo writes only the base part and flushes,
 * and readFields reads nothing, so the buffer constructor leaves everything to the base
 * constructor.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class NotifyDisconnectedClientResponse extends ScriptEvent {
	private void readFields(final MessageBuffer buffer) throws java.lang.Exception {
	}
	
	@Override 
	public int writeTo(final MessageBuffer buffer) throws java.lang.Exception {
		super.writeTo(buffer);
		return buffer.flush();
	}
	
	public NotifyDisconnectedClientResponse() {
		super(NotifyDisconnectedClientResponse.NOTIFY_DISCONNECTED_CLIENT_R, false);
	}
	
	/**
	 * Decoding constructor; the buffer is handled only by the base class.
	 */
	public NotifyDisconnectedClientResponse(final MessageBuffer buffer) throws java.lang.Exception {
		super(NotifyDisconnectedClientResponse.NOTIFY_DISCONNECTED_CLIENT_R, buffer, false);
		this.readFields(buffer);
	}
	
	@Override 
	public String getTypeName() {
		return "NOTIFY_DISCONNECTED_CLIENT_R";
	}
	
	public static final int NOTIFY_DISCONNECTED_CLIENT_R = 318767109;
}
