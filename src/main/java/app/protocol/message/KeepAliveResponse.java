/*
 * Reply to a KeepAlive request that carries no payload of its own: writeTo writes only the common
 * fields and flushes. getRequest returns the attached request only when it is a KeepAlive, and
 * null otherwise.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class KeepAliveResponse extends ChannelEvent {
	public KeepAliveResponse () {
		super(536870932, false);
	}

	@Override
	public KeepAlive getRequest () {
		final Event ev = request;
		return (ev != null && ev instanceof KeepAlive)? (KeepAlive) ev:null;
	}

	@Override
	public int writeTo (MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		return buffer.flush();
	}

	public KeepAliveResponse (MessageBuffer buffer) throws Exception {
		super(536870932, buffer, false);
		readFields( buffer );
	}

	private void readFields (final MessageBuffer buffer) throws Exception {}

	@Override
	public String getTypeName () {	return "KEEP_ALIVE_OK_DEFAULT_R";	}
}
