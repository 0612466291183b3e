/*
 * Error reply for marking a chat as open, holding a StatusResponse. Encoding writes the shared
 * fields, then the "data" map only when data is set, and returns the value from flush.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.StatusResponse;

public class MarkChatAsOpenErrorMessage extends ChannelEvent {

	/**
	 * Response object
	 */
	private StatusResponse data;

	public MarkChatAsOpenErrorMessage() {
		super(0x200000c3, false);
	}

	public MarkChatAsOpenErrorMessage(final MessageBuffer buffer) throws Exception {
		super(0x200000c3, buffer, false);
		readData(buffer);
	}

	public StatusResponse getData() {
		return this.data;
	}

	@Override
	public MarkChatAsOpenRequest getRequest() {
		// Returns null when the attached request is missing or is not a MarkChatAsOpenRequest.
		return this.request instanceof MarkChatAsOpenRequest ? (MarkChatAsOpenRequest) this.request : null;
	}

	@Override
	public String getTypeName() {
		return "MARK_CHAT_AS_OPEN_ERROR_DEFAULT_R";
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
		// If decoding the status throws, the exception is caught and data stays null.
		try {
			/* data */
			this.data = new StatusResponse(buffer, "data", false);
		} catch (final Exception e) {}
	}
}
