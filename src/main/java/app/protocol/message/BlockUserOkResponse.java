/*
 * Successful reply to a BlockUser request with no body: the ChannelEvent constructor does all the
 * reading, and writeTo emits only the common fields before flushing.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class BlockUserOkResponse extends ChannelEvent {
	
	public BlockUserOkResponse() {
		super(536870942, false);
	}
	
	@Override
	public BlockUser getRequest() {
		if(request instanceof BlockUser) {
			return (BlockUser)request;
		}
		return null;
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		// Returns whatever flush reports; nothing here inspects or adjusts it.
		return buffer.flush();
	}
	
	public BlockUserOkResponse(MessageBuffer buffer) throws Exception {
		super(536870942, buffer, false);
		readFields(buffer);
	}
	
	private void readFields(MessageBuffer buffer) throws Exception {
	}

	@Override
	public String getTypeName() {
		return "BLOCK_USER_OK_DEFAULT_R";
	}
}
