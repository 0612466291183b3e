/*
 * Error reply for listing group admins, carrying a StatusResponse under "data". The buffer
 * constructor lets the superclass decode the shared fields before readData reads the map, the same
 * order writeTo uses.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.StatusResponse;

public class ListGroupAdminsErrorMessage extends ChannelEvent {

	/**
	 * Response object
	 */
	private StatusResponse data;

	public ListGroupAdminsErrorMessage() {
		super(0x2000004c, false);
	}

	public ListGroupAdminsErrorMessage(final MessageBuffer buffer) throws Exception {
		super(0x2000004c, buffer, false);
		readData(buffer);
	}

	public StatusResponse getData() {
		return this.data;
	}

	@Override
	public ListGroupAdminsRequest2 getRequest() {
		// The request type checked is ListGroupAdminsRequest2; any other attached request gives
		// null.
		return this.request instanceof ListGroupAdminsRequest2 ? (ListGroupAdminsRequest2) this.request : null;
	}

	@Override
	public String getTypeName() {
		return "LIST_GROUP_ADMINS_ERROR_DEFAULT_R";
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
			buffer.writeMap("data", this.data.toMap());
		}
		return buffer.flush();
	}

	private void readData(final MessageBuffer buffer) throws Exception {
		// Failures while constructing the StatusResponse are caught, leaving data null.
		try {
			/* data */
			this.data = new StatusResponse(buffer, "data", false);
		} catch (final Exception e) {}
	}
}
