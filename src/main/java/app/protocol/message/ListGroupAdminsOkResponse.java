package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.ChatGroup;
import app.event.ChannelEvent;

public class ListGroupAdminsOkResponse extends ChannelEvent {
	private ChatGroup payload;
	
	public ListGroupAdminsOkResponse() {
		super(536870987, false);
	}
	
	/**
	 * Exceptions from ChatGroup are swallowed, so a missing or malformed "data" entry leaves
	 * payload null and construction still succeeds.
	 */
	private void readPayload(MessageBuffer buffer) throws Exception {
		try {
			payload = new ChatGroup(buffer, "data", false);
		} catch (Exception e) {
			// an unreadable payload leaves it unset
		}
	}
	
	public ChatGroup getPayload() {
		return payload;
	}
	
	@Override
	public ListGroupAdminsRequest2 getRequest() {
		// Null unless the attached request is a ListGroupAdminsRequest2.
		if(request instanceof ListGroupAdminsRequest2) {
			return (ListGroupAdminsRequest2)request;
		}
		return null;
	}
	
	public void setPayload(ChatGroup data) {
		payload = data;
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		// Without a payload, "data" is left out rather than written empty.
		if(payload != null) {
			buffer.writeMap("data", payload.toMap());
		}
		return buffer.flush();
	}
	
	public ListGroupAdminsOkResponse(MessageBuffer buffer) throws Exception {
		super(536870987, buffer, false);
		readPayload(buffer);
	}

	@Override
	public String getTypeName() {
		return "LIST_GROUP_ADMINS_OK_DEFAULT_R";
	}
}
