/*
 * Success reply to a RemoveTrackerFromGroupRequest with no payload: writeTo writes only the common
 * fields before flushing. getRequest narrows the attached request to that type and returns null
 * when none is attached or it is of another type, so callers must check before use.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class RemoveTrackerFromGroupResponse extends ChannelEvent {
	public RemoveTrackerFromGroupResponse () {
		super(536871283, false);
	}

	@Override
	public RemoveTrackerFromGroupRequest getRequest () {
		final Event ev = request;
		return (ev != null && ev instanceof RemoveTrackerFromGroupRequest) ?(RemoveTrackerFromGroupRequest)ev:null;
	}

	@Override
	public int writeTo (MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		return buffer.flush();
	}

	public RemoveTrackerFromGroupResponse (MessageBuffer buffer) throws Exception {
		super(536871283, buffer, false);
		readFields(buffer);
	}

	private void readFields (final MessageBuffer buffer) throws Exception {}

	@Override
	public String getTypeName () {	return "REMOVE_TRACKER_FROM_GROUP_OK_DEFAULT_R";	}
}
