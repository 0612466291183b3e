/*
 * Successful reply to a MarkChatAsOpenRequest, carrying an optional Timestamp body under "data".
 * It is built either empty, with setPayload supplying the body, or from a buffer, where
 * ChannelEvent reads first and readPayload then fills the body; writeTo writes the common fields
 * and the body's map when one is present.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.Timestamp;
import app.event.ChannelEvent;

public class MarkChatAsOpenOkResponse extends ChannelEvent {
	private Timestamp payload;
	
	public MarkChatAsOpenOkResponse() {
		super(536871106, false);
	}
	
	private void readPayload(MessageBuffer buffer) throws Exception {
		try {
			payload = new Timestamp(buffer, "data", false);
		} catch (Exception e) {
			// an unreadable payload leaves it unset
		}
	}
	
	public Timestamp getPayload() {
		return payload;
	}
	
	@Override
	public MarkChatAsOpenRequest getRequest() {
		if(request instanceof MarkChatAsOpenRequest) {
			return (MarkChatAsOpenRequest)request;
		}
		return null;
	}
	
	public void setPayload(Timestamp data) {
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
	
	public MarkChatAsOpenOkResponse(MessageBuffer buffer) throws Exception {
		super(536871106, buffer, false);
		readPayload(buffer);
	}

	@Override
	public String getTypeName() {
		return "MARK_CHAT_AS_OPEN_OK_DEFAULT_R";
	}
}
