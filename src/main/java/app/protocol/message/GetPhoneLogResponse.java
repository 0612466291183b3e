/*
 * Successful reply to a GetPhoneLogRequest, carrying a PhoneLog payload under the "data" key. The
 * buffer constructor reads the payload after the superclass, keeping it null if that read fails.
 * writeTo writes the common fields, the payload map when present, and flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.PhoneLog;
import app.event.ChannelEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class GetPhoneLogResponse extends ChannelEvent {
	private PhoneLog data;

	public GetPhoneLogResponse () {
		super(536871244, false);
	}

	private void readData (final MessageBuffer buffer) throws Exception {
		try {
			data = new PhoneLog(buffer, "data", false);
		} catch (Exception e) {
			// missing or not convertible
		}
	}

	public PhoneLog getData () { return data; }

	@Override
	public GetPhoneLogRequest getRequest() {
		final Event ev = request;
		return (ev != null && ev instanceof GetPhoneLogRequest)?(GetPhoneLogRequest)ev:null;
	}

	public void setData (PhoneLog v) {
		data = v;
	}

	@Override
	public int writeTo (MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		final PhoneLog fData = data;
		// A null payload, such as after the no-argument constructor, means only the common fields
		// are written.
		if (fData != null) buffer.writeMap("data", fData.toMap());
		return buffer.flush();
	}

	public GetPhoneLogResponse (MessageBuffer buffer) throws Exception {
		super(536871244, buffer, false);
		readData(buffer);
	}

	@Override
	public String getTypeName () {	return "GET_PHONE_LOG_OK_DEFAULT_R";	}
}
