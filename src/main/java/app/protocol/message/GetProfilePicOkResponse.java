/*
 * Success response for GetProfilePic with no payload. Unlike the other responses here, writeTo
 * emits only the session fields and then flushes. Its readFields is empty, so parsing stops after
 * the superclass fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class GetProfilePicOkResponse extends ChannelEvent {

	public GetProfilePicOkResponse() {
		// The superclass flag here is true, while most events in this package pass false.
		super(536871047, true);
	}

	// Related requests
	@Override
	public GetProfilePic getRequest() {
		if (this.request != null && this.request instanceof GetProfilePic)
			return (GetProfilePic) this.request;
		return null;
	}

	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {

		// Session fields only; no common fields or data are written.
		writeSessionFields(buffer);
		return buffer.flush();
	}

	// Constructors

	/**
	 * This constructor initializes the event with data from the buffer.
	 */
	public GetProfilePicOkResponse(MessageBuffer buffer) throws Exception {
		super(536871047, buffer, true);
		readFields(buffer);
	}

	private void readFields(final MessageBuffer buffer) throws Exception {

	}

	// TypeName
	@Override
	public String getTypeName() {
		return "GET_PROFILE_PIC_OK_DEFAULT_R";
	}
}
