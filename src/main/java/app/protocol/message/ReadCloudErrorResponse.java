/*
 * Error reply to a ReadCloudRequest with an optional StatusResponse payload under the "data" key.
 * The buffer constructor reads the payload after the superclass and keeps it null on failure.
 * writeTo writes the common fields, adds the payload map only when present, and flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class ReadCloudErrorResponse extends ChannelEvent {
	private StatusResponse data;

	public ReadCloudErrorResponse () {
		super(536871009, false);
	}

	private void readData (final MessageBuffer buffer) throws Exception {
		try {
			// Errors here are swallowed so that a missing or malformed payload does not abort
			// decoding.
			data = new StatusResponse(buffer, "data", false);
		} catch (Exception e) {
			// missing or not convertible
		}
	}

	public StatusResponse getData () { return data; }

	@Override
	public ReadCloudRequest getRequest () {
		final Event ev = request;
		return (ev != null && ev instanceof ReadCloudRequest)?(ReadCloudRequest)ev:null;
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

	public ReadCloudErrorResponse (MessageBuffer buffer) throws Exception {
		super(536871009, buffer, false);
		readData(buffer);
	}

	@Override
	public String getTypeName () {	return "READ_CLOUD_ERROR_DEFAULT_R";	}
}
