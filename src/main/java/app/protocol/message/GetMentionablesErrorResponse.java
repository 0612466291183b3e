/*
 * Error reply to a GetMentionables request, optionally carrying a StatusResponse under the "data"
 * key. Reading and writing use the same key in readPayload and writeTo, and the common fields
 * always precede the body on output.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class GetMentionablesErrorResponse extends ChannelEvent {
	private StatusResponse payload;
	
	public GetMentionablesErrorResponse() {
		super(536871257, false);
	}
	
	private void readPayload(MessageBuffer buffer) throws Exception {
		try {
			payload = new StatusResponse(buffer, "data", false);
		} catch (Exception e) {
			// an unreadable payload leaves it unset
		}
	}
	
	public StatusResponse getPayload() {
		return payload;
	}
	
	@Override
	public GetMentionables getRequest() {
		// Gives null when no request is linked or the linked one is another type, so callers must
		// check before use.
		if(request instanceof GetMentionables) {
			return (GetMentionables)request;
		}
		return null;
	}
	
	public void setPayload(StatusResponse data) {
		payload = data;
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		if(payload != null) {
			buffer.writeMap("data", payload.toMap());
		}
		return buffer.flush();
	}
	
	public GetMentionablesErrorResponse(MessageBuffer buffer) throws Exception {
		super(536871257, buffer, false);
		readPayload(buffer);
	}

	@Override
	public String getTypeName() {
		return "GET_MENTIONABLES_ERROR_DEFAULT_R";
	}
}
