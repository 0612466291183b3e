/*
 * Redirect reply for a news-feed check, holding a BackendTopologyConfig under the "data" key.
 * Decoding reads the shared fields in the superclass before readData runs, and encoding writes
 * them first, so both directions keep the same field order.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.BackendTopologyConfig;

public class CheckOnNewsFeedRedirectMessage extends ChannelEvent {

	/**
	 * Response data structure
	 */
	private BackendTopologyConfig data;

	public CheckOnNewsFeedRedirectMessage() {
		super(0x20010094, false);
	}

	public CheckOnNewsFeedRedirectMessage(final MessageBuffer buffer) throws Exception {
		super(0x20010094, buffer, false);
		readData(buffer);
	}

	public BackendTopologyConfig getData() {
		return this.data;
	}

	@Override
	public CheckOnNewsFeed getRequest() {
		return this.request instanceof CheckOnNewsFeed ? (CheckOnNewsFeed) this.request : null;
	}

	@Override
	public String getTypeName() {
		return "CHECK_ON_NEWS_FEED_REDIRECT_DEFAULT_R";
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
			// This map is left out when data is null, so the encoded message then has no "data"
			// key.
			buffer.writeMap("data", this.data.toMap());
		}
		return buffer.flush();
	}

	private void readData(final MessageBuffer buffer) throws Exception {
		// Any exception while building the config is caught here, leaving data null instead of
		// failing the whole decode.
		try {
			/* data */
			this.data = new BackendTopologyConfig(buffer, "data", false);
		} catch (final Exception e) {}
	}
}
