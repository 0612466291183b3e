/*
 * Holds an error reply to a suspend-channel request with an optional status under "data". The
 * buffer constructor parses the shared fields in the superclass before the status, and writeTo
 * writes the common fields first, then the status map when present.
 */
package app.protocol.message;

import app.api.contract.Event;

public class SuspendChannelErrorResponse extends app.event.ChannelEvent {
	private app.chat.model.StatusResponse data;

	public SuspendChannelErrorResponse() {
		super(0x20000079, false);
	}

	private void parseData(final app.api.contract.MessageBuffer buffer) throws Exception {
		try {
			// If the status model throws during construction, the exception is dropped and data
			// stays null.
			data = new app.chat.model.StatusResponse(buffer, "data", false);
		} catch (Exception ignored) {
		}
	}

	public app.chat.model.StatusResponse getData() {
		return data;
	}
	
	@Override
	public app.protocol.message.SuspendChannelRequest getRequest() {
    Event req = request;
    // Returns null unless the stored request is a SuspendChannelRequest.
    if(req != null && req instanceof app.protocol.message.SuspendChannelRequest) {
      return (app.protocol.message.SuspendChannelRequest)req;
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

	public SuspendChannelErrorResponse(app.api.contract.MessageBuffer buffer) throws Exception {
		super(0x20000079, buffer, false);
		parseData(buffer);
	}

	@Override
	public String getTypeName() {
		return "SUSPEND_CHANNEL_ERROR_DEFAULT_R";
	}
}
