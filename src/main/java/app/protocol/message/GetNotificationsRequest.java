/*
 * Parameterless request for notifications: the PhpEvent constructor does all reading, and writeTo
 * writes only the common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetNotificationsRequest extends PhpEvent {
	
	public GetNotificationsRequest() {
		super(536871040, false);
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		return buffer.flush();
	}
	
	public GetNotificationsRequest(MessageBuffer buffer) throws Exception {
		super(536871040, buffer, false);
		readFields(buffer);
	}
	
	/**
	 * Nothing follows the part PhpEvent reads, so this body is empty.
	 */
	private void readFields(MessageBuffer buffer) throws Exception {
	}

	@Override
	public String getTypeName() {
		return "GET_NOTIFICATIONS";
	}
}
