/*
 * Successful reply to an UpdateGroupProfile request, with an optional GroupProfile body under
 * "data". readPayload turns the buffer entry into a GroupProfile and writeTo converts it back with
 * toMap, so the body round-trips through the same key; common fields are written first.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.GroupProfile;
import app.event.ChannelEvent;

public class UpdateGroupProfileOkResponse extends ChannelEvent {
	private GroupProfile payload;
	
	public UpdateGroupProfileOkResponse() {
		super(536871020, false);
	}
	
	private void readPayload(MessageBuffer buffer) throws Exception {
		try {
			payload = new GroupProfile(buffer, "data", false);
		} catch (Exception e) {
			// an unreadable payload leaves it unset
		}
	}
	
	public GroupProfile getPayload() {
		return payload;
	}
	
	@Override
	public UpdateGroupProfile getRequest() {
		// Null when the linked request is missing or of another type; the cast happens only after
		// the instanceof check.
		if(request instanceof UpdateGroupProfile) {
			return (UpdateGroupProfile)request;
		}
		return null;
	}
	
	public void setPayload(GroupProfile data) {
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
	
	public UpdateGroupProfileOkResponse(MessageBuffer buffer) throws Exception {
		super(536871020, buffer, false);
		readPayload(buffer);
	}

	@Override
	public String getTypeName() {
		return "UPDATE_GROUP_PROFILE_OK_DEFAULT_R";
	}
}
