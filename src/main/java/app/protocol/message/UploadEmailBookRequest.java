/*
 * Request that uploads a list of contact e-mail strings to a command endpoint built by buildUrl.
 * The API key is sent under the "channel" key, followed by a fixed "uploadEmailBook" command and
 * the "book" collection. readFields restores the key and the list from the same names.
 */
package app.protocol.message;

import java.util.List;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class UploadEmailBookRequest extends PhpEvent {

	/**
	 * New contact emails list
	 */
	private List<String> book;

	public UploadEmailBookRequest() {
		super(0x200000d6, true);
	}

	public UploadEmailBookRequest(final MessageBuffer buffer) throws Exception {
		super(0x200000d6, buffer, true);
		readFields(buffer);
	}

	public UploadEmailBookRequest(final List<String> book) {
		super(0x200000d6, true);
		this.book = book;
	}

	@Override
	public String buildUrl(final String gwhost) {
		return gwhost + "/public-api/commands/command-api.php";
	}

	public List<String> getBook() {
		return this.book;
	}

	@Override
	public String getTypeName() {
		return "UPLOAD_EMAIL_BOOK";
	}

	public void setBook(final List<String> book) {
		this.book = book;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		/* apikey */
		buffer.writeString("channel", this.getApiKey());
		/* command */
		buffer.writeString("command", "uploadEmailBook");
		/* book */
		buffer.writeCollection("book", this.book);
		return buffer.flush();
	}

	private void readFields(final MessageBuffer buffer) throws Exception {
		this.setApiKey(buffer.readString("channel", null)); /* apikey */
		// If the list cannot be read, book stays null while the API key, which is read first, is
		// kept.
		try {
			/* book */
			this.book = buffer.readStringList("book", false);
		} catch (final Exception e) {}
	}
}
