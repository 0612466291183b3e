/*
 * Success reply for group creation, carrying a GroupProfileNotification that is written to and
 * read from a MessageBuffer under the "data" key, after the shared fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.GroupProfileNotification;

public class CreateGroupOkMessage extends ChannelEvent {

	/**
	 * Response data structure
	 */
	private GroupProfileNotification data;

	public CreateGroupOkMessage() {
		super(0x2000002d, false);
	}

	public CreateGroupOkMessage(final MessageBuffer buffer) throws Exception {
		super(0x2000002d, buffer, false);
		readData(buffer);
	}

	public GroupProfileNotification getData() {
		return this.data;
	}

	@Override
	public CreateGroup getRequest() {
		// Narrows the inherited request to CreateGroup; a request of any other type, or no
		// request, gives null.
		return this.request instanceof CreateGroup ? (CreateGroup) this.request : null;
	}

	@Override
	public String getTypeName() {
		return "CREATE_GROUP_OK_DEFAULT_R";
	}

	public void setData(final GroupProfileNotification data) {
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
		// A failure while decoding the profile is caught here, so data stays null and the
		// constructor still completes.
		try {
			/* data */
			this.data = new GroupProfileNotification(buffer, "data", false);
		} catch (final Exception e) {}
	}
}
