/*
 * Holds an error reply to a list-group-members request with an optional status model under "data";
 * both constructors set the inherited enabled flag.
 */
package app.protocol.message;

import app.api.contract.Event;

public class ListGroupMembersErrorResponse2 extends app.event.ChannelEvent {
	private app.chat.model.StatusResponse data;

	public ListGroupMembersErrorResponse2() {
		super(0x20000132, false);
		enabled = true;
	}

	private void parseData(final app.api.contract.MessageBuffer buffer) throws Exception {
		try {
			// Exceptions while building the status are dropped, leaving data null.
			data = new app.chat.model.StatusResponse(buffer, "data", false);
		} catch (Exception ignored) {
		}
	}

	public app.chat.model.StatusResponse getData() {
		return data;
	}
	
	@Override
	public RestListGroupMembers getRequest() {
    Event req = request;
    if(req != null && req instanceof RestListGroupMembers) {
      return (RestListGroupMembers)req;
    }
    
    return null;
  }
  
	public void setData(app.chat.model.StatusResponse data) {
		this.data = data;
	}

	@Override
	public int writeTo(app.api.contract.MessageBuffer buffer) throws  Exception {
		// Only the data map is written; no common fields go first, so an instance with null data
		// writes no keys of its own.
		if (data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}

	public ListGroupMembersErrorResponse2(app.api.contract.MessageBuffer buffer) throws Exception {
		super(0x20000132, buffer, false);
		enabled = true;
		parseData(buffer);
	}

	@Override
	public String getTypeName() {
		return "REST_LIST_GROUP_MEMBERS_ERROR_DEFAULT_R";
	}
}
