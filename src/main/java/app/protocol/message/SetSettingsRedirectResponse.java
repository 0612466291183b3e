/*
 * Redirect reply to a SetSettings request, carrying an optional BackendTopologyConfig payload
 * under the "data" key. The buffer constructor reads the payload after the superclass and leaves
 * it null if that fails. writeTo writes the common fields, adds the payload map only when it is
 * set, and flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class SetSettingsRedirectResponse extends ChannelEvent {
	private BackendTopologyConfig data;

	public SetSettingsRedirectResponse () {
		super(536936631, false);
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
	public SetSettings getRequest() {
		final Event ev = request;
		// Null is returned when no request is attached or when it is not a SetSettings.
		return (ev != null && ev instanceof SetSettings)?(SetSettings)ev:null;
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

	public SetSettingsRedirectResponse (MessageBuffer buffer) throws Exception {
		super(536936631, buffer, false);
		readData(buffer);
	}

	@Override
	public String getTypeName () {	return "SET_SETTINGS_REDIRECT_DEFAULT_R";	}
}
