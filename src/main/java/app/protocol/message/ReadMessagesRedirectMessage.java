/*
 * Redirect reply for a read-messages request, holding a BackendTopologyConfig under the "data"
 * key. The shared fields come first in both writeTo and decoding, because the superclass
 * constructor consumes them before readData reads the map.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.BackendTopologyConfig;

public class ReadMessagesRedirectMessage extends ChannelEvent {

	/**
	 * Response data structure
	 */
	private BackendTopologyConfig data;

	public ReadMessagesRedirectMessage() {
		super(0x20010064, false);
	}

	public ReadMessagesRedirectMessage(final MessageBuffer buffer) throws Exception {
		super(0x20010064, buffer, false);
		readData(buffer);
	}

	public BackendTopologyConfig getData() {
		return this.data;
	}

	@Override
	public ReadMessages getRequest() {
		// Gives the attached request only when it is a ReadMessages; otherwise it returns null.
		return this.request instanceof ReadMessages ? (ReadMessages) this.request : null;
	}

	@Override
	public String getTypeName() {
		return "READ_MESSAGES_REDIRECT_DEFAULT_R";
	}

	public void setData(final BackendTopologyConfig data) {
		this.data = data;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		/* idsequence */
		this.writeCommonFields(buffer);
		/* data */
		if (this.data != null) {
			// Skipped when data is null, so no "data" entry is written.
			buffer.writeMap("data", this.data.toMap());
		}
		return buffer.flush();
	}

	private void readData(final MessageBuffer buffer) throws Exception {
		// An exception while building the config is caught, so the constructor finishes with data
		// null.
		try {
			/* data */
			this.data = new BackendTopologyConfig(buffer, "data", false);
		} catch (final Exception e) {}
	}
}
