/*
 * Redirect reply to a RestJoinGroup request, carrying an optional BackendTopologyConfig payload
 * under the "data" key. Both constructors set the inherited enabled flag to true after the
 * superclass call. The buffer constructor then reads the payload and leaves it null if that read
 * fails.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class JoinGroupRedirectResponse2 extends ChannelEvent {
	private BackendTopologyConfig data;

	public JoinGroupRedirectResponse2 () {
		super(536936748, false);
		enabled = true;
	}

	private void readData (final MessageBuffer buffer) throws Exception {
		try {
			data = new BackendTopologyConfig(buffer, "data", false);
		} catch (Exception e) {
			// missing or not convertible
		}
	}

	public BackendTopologyConfig getData () { return data; }

	@Override
	public RestJoinGroup getRequest() {
		final Event ev = request;
		return (ev != null && ev instanceof RestJoinGroup)?(RestJoinGroup)ev:null;
	}

	public void setData (BackendTopologyConfig v) {
		data = v;
	}

	@Override
	public int writeTo (MessageBuffer buffer) throws Exception {
		// When data is null, nothing is written before the flush.
		final BackendTopologyConfig fData = data;
		if (fData != null) buffer.writeMap("data", fData.toMap());
		return buffer.flush();
	}

	public JoinGroupRedirectResponse2 (MessageBuffer buffer) throws Exception {
		super(536936748, buffer, false);
		enabled = true;
		readData(buffer);
	}

	@Override
	public String getTypeName () {	return "REST_JOIN_GROUP_REDIRECT_DEFAULT_R";	}
}
