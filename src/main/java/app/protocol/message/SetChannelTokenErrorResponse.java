/*
 * Error reply to a SetChannelToken request, holding an optional StatusResponse body keyed "data".
 * Both constructors pass the same number and flag to ChannelEvent, so an instance built empty and
 * one read from a buffer are set up alike apart from the body.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class SetChannelTokenErrorResponse extends ChannelEvent {
	private StatusResponse payload;
	
	public SetChannelTokenErrorResponse() {
		super(536871089, false);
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
	public SetChannelToken getRequest() {
		if(request instanceof SetChannelToken) {
			return (SetChannelToken)request;
		}
		return null;
	}
	
	public void setPayload(StatusResponse data) {
		payload = data;
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		// The body is written only when present; an instance whose body failed to parse writes
		// back without "data".
		if(payload != null) {
			buffer.writeMap("data", payload.toMap());
		}
		return buffer.flush();
	}
	
	public SetChannelTokenErrorResponse(MessageBuffer buffer) throws Exception {
		super(536871089, buffer, false);
		readPayload(buffer);
	}

	@Override
	public String getTypeName() {
		return "SET_CHANNEL_TOKEN_ERROR_DEFAULT_R";
	}
}
