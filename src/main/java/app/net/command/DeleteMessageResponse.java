/*
 * Response with no fields of its own: writeTo writes only the superclass part and flushes, and
 * readFields reads nothing, so decoding depends on the superclass alone.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class DeleteMessageResponse extends ScriptEvent {

	public DeleteMessageResponse() {
		super(285212884, false);
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		return messageBuffer.flush();
	}

	private void readFields(MessageBuffer messageBuffer) throws Exception {
	}

	public DeleteMessageResponse(MessageBuffer msg) throws Exception {
		super(285212884, msg, false);
		readFields(msg);
	}

	@Override
	public String getTypeName() {
		return "DELETE_MESSAGE_R";
	}
}
