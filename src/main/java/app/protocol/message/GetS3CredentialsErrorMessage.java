/*
 * Error reply for a GetS3CredentialsRequest, carrying a StatusResponse under the "data" key.
 * writeTo writes the shared fields, then the map, and returns the result of the flush.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.StatusResponse;

public class GetS3CredentialsErrorMessage extends ChannelEvent {

	/**
	 * Response object
	 */
	private StatusResponse data;

	public GetS3CredentialsErrorMessage() {
		super(0x2000008e, false);
	}

	public GetS3CredentialsErrorMessage(final MessageBuffer buffer) throws Exception {
		super(0x2000008e, buffer, false);
		readData(buffer);
	}

	public StatusResponse getData() {
		return this.data;
	}

	@Override
	public GetS3CredentialsRequest getRequest() {
		// Null unless the attached request is a GetS3CredentialsRequest.
		return this.request instanceof GetS3CredentialsRequest ? (GetS3CredentialsRequest) this.request : null;
	}

	@Override
	public String getTypeName() {
		return "GET_S3_CREDENTIALS_ERROR_DEFAULT_R";
	}

	public void setData(final StatusResponse data) {
		this.data = data;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		/* idsequence */
		this.writeCommonFields(buffer);
		/* data */
		if (this.data != null) {
			// toMap is called only when data is set, so a null data never reaches it.
			buffer.writeMap("data", this.data.toMap());
		}
		return buffer.flush();
	}

	private void readData(final MessageBuffer buffer) throws Exception {
		// A decoding failure here is caught, so the message is built with data left null instead
		// of the constructor throwing.
		try {
			/* data */
			this.data = new StatusResponse(buffer, "data", false);
		} catch (final Exception e) {}
	}
}
