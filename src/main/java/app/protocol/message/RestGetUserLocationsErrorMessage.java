/*
 * Error reply for a user-locations REST request, holding a StatusResponse; its constructors also
 * set the inherited enabled flag to true.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.StatusResponse;

public class RestGetUserLocationsErrorMessage extends ChannelEvent {

	/**
	 * Response object
	 */
	private StatusResponse data;

	public RestGetUserLocationsErrorMessage() {
		super(0x2000017a, false);
		this.enabled = true;
	}

	public RestGetUserLocationsErrorMessage(final MessageBuffer buffer) throws Exception {
		super(0x2000017a, buffer, false);
		this.enabled = true;
		readData(buffer);
	}

	public StatusResponse getData() {
		return this.data;
	}

	@Override
	public RestGetUserLocationsRequest getRequest() {
		// Null unless the attached request is a RestGetUserLocationsRequest.
		return this.request instanceof RestGetUserLocationsRequest ? (RestGetUserLocationsRequest) this.request : null;
	}

	@Override
	public String getTypeName() {
		return "REST_GET_USER_LOCATIONS_ERROR_DEFAULT_R";
	}

	public void setData(final StatusResponse data) {
		this.data = data;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		/* data */
		if (this.data != null) {
			buffer.writeMap("data", this.data.toMap());
		}
		return buffer.flush();
	}

	private void readData(final MessageBuffer buffer) throws Exception {
		// A decoding failure leaves data null without making the constructor throw.
		try {
			/* data */
			this.data = new StatusResponse(buffer, "data", false);
		} catch (final Exception e) {}
	}
}
