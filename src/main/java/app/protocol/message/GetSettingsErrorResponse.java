/*
 * Error reply to a GetSettingsRequest with an optional StatusResponse payload under the "data"
 * key. Decoding reads the payload after the superclass constructor and leaves it null on failure.
 * writeTo writes the common fields, the payload map only when set, then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class GetSettingsErrorResponse extends ChannelEvent {
	private StatusResponse data;

	public GetSettingsErrorResponse () {
		super(536871104, false);
	}

	private void readData (final MessageBuffer buffer) throws Exception {
		// Any exception from building the payload is dropped, so a reply without a usable "data"
		// entry still decodes.
		try {
			data = new StatusResponse(buffer, "data", false);
		} catch (Exception e) {
			// missing or not convertible
		}
	}

	public StatusResponse getData () { return data; }

	@Override
	public GetSettingsRequest getRequest () {
		final Event ev = request;
		return (ev != null && ev instanceof GetSettingsRequest)?(GetSettingsRequest)ev:null;
	}

	public void setData (StatusResponse v) {
		data = v;
	}

	@Override
	public int writeTo (MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		final StatusResponse fData = data;
		if (fData != null) buffer.writeMap("data", fData.toMap());
		return buffer.flush();
	}

	public GetSettingsErrorResponse (MessageBuffer buffer) throws Exception {
		super(536871104, buffer, false);
		readData(buffer);
	}

	@Override
	public String getTypeName () {	return "GET_SETTINGS_ERROR_DEFAULT_R";	}
}
