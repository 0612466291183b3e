/*
 * Redirect reply for a contact chat audit request, carrying a BackendTopologyConfig. Both
 * directions handle the shared fields first and the "data" map second, which matches the order the
 * superclass constructor and readData use when decoding.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.BackendTopologyConfig;

public class GetContactChatAuditRedirectMessage extends ChannelEvent {

	/**
	 * Response data structure
	 */
	private BackendTopologyConfig data;

	public GetContactChatAuditRedirectMessage() {
		super(0x20010097, false);
	}

	public GetContactChatAuditRedirectMessage(final MessageBuffer buffer) throws Exception {
		super(0x20010097, buffer, false);
		readData(buffer);
	}

	public BackendTopologyConfig getData() {
		return this.data;
	}

	@Override
	public GetContactChatAudit getRequest() {
		// Returns the attached request only if it is a GetContactChatAudit, otherwise null, so
		// callers must check for null.
		return this.request instanceof GetContactChatAudit ? (GetContactChatAudit) this.request : null;
	}

	@Override
	public String getTypeName() {
		return "GET_CONTACT_CHAT_AUDIT_REDIRECT_DEFAULT_R";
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
			buffer.writeMap("data", this.data.toMap());
		}
		return buffer.flush();
	}

	private void readData(final MessageBuffer buffer) throws Exception {
		// If building the config throws, data stays null and decoding still succeeds.
		try {
			/* data */
			this.data = new BackendTopologyConfig(buffer, "data", false);
		} catch (final Exception e) {}
	}
}
