/*
 * Request sent to the commands/getSBMessage.php path, carrying a single messageId set by the
 * one-argument constructor or the setter. writeTo writes it under the key messageId after the
 * superclass part. The buffer constructor reads it back from that key, passing null as the
 * fallback.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetSbMessageRequest extends PhpEvent {
	private String messageId;

	public String getTypeName() {
		return "GET_SB_MESSAGE";
	}

	public GetSbMessageRequest() {
		super(285212797, false);
	}

	private void readFields(MessageBuffer in) throws Exception {
		this.messageId = in.readString("messageId", null);
	}

	public String getMessageId() {
		return this.messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/getSBMessage.php";
	}

	public int writeTo(MessageBuffer out) throws Exception {
        super.writeTo(out);
        out.writeString("messageId", this.messageId);
        return out.flush();
    }

	public GetSbMessageRequest(String messageId) {
		super(285212797, false);
		this.messageId = messageId;
	}

	public GetSbMessageRequest(MessageBuffer in) throws Exception {
		super(285212797, in, false);
		this.readFields(in);
	}
}
