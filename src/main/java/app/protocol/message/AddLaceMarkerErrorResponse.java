/*
 * Carries an error reply to an add-lace-marker request. The buffer constructor lets the superclass
 * parse the shared fields, then reads an optional status model under the "data" key. writeTo
 * writes the common fields first and then that model as a map.
 */
package app.protocol.message;

import app.api.contract.Event;

public class AddLaceMarkerErrorResponse extends app.event.ChannelEvent {
	private app.chat.model.StatusResponse data;

	public AddLaceMarkerErrorResponse() {
		super(0x20000168, false);
	}

	private void parseData(final app.api.contract.MessageBuffer buffer) throws Exception {
		try {
			// If building the status model throws, the exception is dropped and data stays null,
			// so callers of getData must handle null.
			data = new app.chat.model.StatusResponse(buffer, "data", false);
		} catch (Exception ignored) {
		}
	}

	public app.chat.model.StatusResponse getData() {
		return data;
	}
	
	@Override
	public app.protocol.message.AddLaceMarkerRequest getRequest() {
    Event req = request;
    if(req != null && req instanceof app.protocol.message.AddLaceMarkerRequest) {
      return (app.protocol.message.AddLaceMarkerRequest)req;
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

	public AddLaceMarkerErrorResponse(app.api.contract.MessageBuffer buffer) throws Exception {
		super(0x20000168, buffer, false);
		parseData(buffer);
	}

	@Override
	public String getTypeName() {
		return "ADD_LACE_MARKER_ERROR_DEFAULT_R";
	}
}
