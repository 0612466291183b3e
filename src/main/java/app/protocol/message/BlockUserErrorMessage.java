/*
 * Carries an error status reply for a block-user request, moving a StatusResponse between this
 * object and a MessageBuffer. The buffer constructor lets the superclass decode the shared fields,
 * then reads the "data" map. writeTo writes the shared fields, then the map, then flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.StatusResponse;

public class BlockUserErrorMessage extends ChannelEvent {

	/**
	 * Response object
	 */
	private StatusResponse data;

	public BlockUserErrorMessage() {
		super(0x2000001f, false);
	}

	public BlockUserErrorMessage(final MessageBuffer buffer) throws Exception {
		super(0x2000001f, buffer, false);
		readData(buffer);
	}

	public StatusResponse getData() {
		return this.data;
	}

	@Override
	public BlockUser getRequest() {
		// Yields null when no request is attached or when the attached one is of another type.
		return this.request instanceof BlockUser ? (BlockUser) this.request : null;
	}

	@Override
	public String getTypeName() {
		return "BLOCK_USER_ERROR_DEFAULT_R";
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
		try {
			/* data */
			this.data = new StatusResponse(buffer, "data", false);
		} catch (final Exception e) {}
	}
}
