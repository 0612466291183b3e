/*
 * Redirect reply to a GetMessageRequest, carrying an optional BackendTopologyConfig payload under
 * the "data" key. Decoding runs the superclass read and then the payload read, and a failed
 * payload read leaves data null. writeTo writes the common fields, adds the payload map only when
 * it is present, and flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class GetMessageRedirectResponse extends ChannelEvent {
	private BackendTopologyConfig data;

	public GetMessageRedirectResponse () {
		super(536936506, false);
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
	public GetMessageRequest getRequest() {
		final Event ev = request;
		// Yields null when no request is attached or when it is of another type, so callers must
		// check before use.
		return (ev != null && ev instanceof GetMessageRequest)?(GetMessageRequest)ev:null;
	}

	public void setData (BackendTopologyConfig v) {
		data = v;
	}

	@Override
	public int writeTo (MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		final BackendTopologyConfig fData = data;
		if (fData != null) buffer.writeMap("data", fData.toMap());
		return buffer.flush();
	}

	public GetMessageRedirectResponse (MessageBuffer buffer) throws Exception {
		super(536936506, buffer, false);
		readData(buffer);
	}

	@Override
	public String getTypeName () {	return "GET_MESSAGE_REDIRECT_DEFAULT_R";	}
}
