/*
 * Holds an error reply to a make-group-admin request with an optional status under "data". Parsing
 * reads the shared fields in the superclass before the status, and writeTo keeps the same order.
 */
package app.protocol.message;

import app.api.contract.Event;

public class MakeGroupAdminErrorResponse extends app.event.ChannelEvent {
	private app.chat.model.StatusResponse data;

	public MakeGroupAdminErrorResponse() {
		super(0x20000058, false);
	}

	private void parseData(final app.api.contract.MessageBuffer buffer) throws Exception {
		try {
			// If the status cannot be built, the exception is dropped and data stays null.
			data = new app.chat.model.StatusResponse(buffer, "data", false);
		} catch (Exception ignored) {
		}
	}

	public app.chat.model.StatusResponse getData() {
		return data;
	}
	
	@Override
	public MakeGroupAdminRequest getRequest() {
    Event req = request;
    // Returns null unless the stored request is a MakeGroupAdminRequest.
    if(req != null && req instanceof MakeGroupAdminRequest) {
      return (MakeGroupAdminRequest)req;
    }
    
    return null;
  }
  
	public void setData(app.chat.model.StatusResponse data) {
		this.data = data;
	}

	@Override
	public int writeTo(app.api.contract.MessageBuffer buffer) throws  Exception {
	  writeCommonFields(buffer);
	  
		if (data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}

	public MakeGroupAdminErrorResponse(app.api.contract.MessageBuffer buffer) throws Exception {
		super(0x20000058, buffer, false);
		parseData(buffer);
	}

	@Override
	public String getTypeName() {
		return "MAKE_GROUP_ADMIN_ERROR_DEFAULT_R";
	}
}
