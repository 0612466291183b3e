/*
 * Successful reply to a SuspendUser request that carries no body: the ChannelEvent constructor
 * does all reading and writeTo emits only the common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class SuspendUserOkResponse extends ChannelEvent {
	
	public SuspendUserOkResponse() {
		super(536871175, false);
	}
	
	@Override
	public SuspendUser getRequest() {
		// Null results when no SuspendUser is linked, including when request itself is null.
		if(request instanceof SuspendUser) {
			return (SuspendUser)request;
		}
		return null;
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		return buffer.flush();
	}
	
	public SuspendUserOkResponse(MessageBuffer buffer) throws Exception {
		super(536871175, buffer, false);
		readFields(buffer);
	}
	
	private void readFields(MessageBuffer buffer) throws Exception {
	}

	@Override
	public String getTypeName() {
		return "SUSPEND_USER_OK_DEFAULT_R";
	}
}
