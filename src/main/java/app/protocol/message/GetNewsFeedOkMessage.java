/*
 * Success reply for a news-feed request, holding an EntriesMessage that is carried under the
 * "data" key after the shared fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.EntriesMessage;

public class GetNewsFeedOkMessage extends ChannelEvent {

	/**
	 * Response data structure
	 */
	private EntriesMessage data;

	public GetNewsFeedOkMessage() {
		super(0x2000003f, false);
	}

	/**
	 * The superclass reads the shared fields from the buffer before readData runs, so data is
	 * decoded last, in the same order writeTo uses.
	 */
	public GetNewsFeedOkMessage(final MessageBuffer buffer) throws Exception {
		super(0x2000003f, buffer, false);
		readData(buffer);
	}

	public EntriesMessage getData() {
		return this.data;
	}

	@Override
	public GetNewsFeed getRequest() {
		return this.request instanceof GetNewsFeed ? (GetNewsFeed) this.request : null;
	}

	@Override
	public String getTypeName() {
		return "GET_NEWS_FEED_OK_DEFAULT_R";
	}

	public void setData(final EntriesMessage data) {
		this.data = data;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		/* idsequence */
		this.writeCommonFields(buffer);
		/* data */
		if (this.data != null) {
			// When data is null, nothing is written under "data".
			buffer.writeMap("data", this.data.toMap());
		}
		return buffer.flush();
	}

	private void readData(final MessageBuffer buffer) throws Exception {
		// Exceptions from the EntriesMessage constructor are caught, leaving data null.
		try {
			/* data */
			this.data = new EntriesMessage(buffer, "data", false);
		} catch (final Exception e) {}
	}
}
