/*
 * Carries a read-group-cloud reply whose payload is an item collection under "data". The buffer
 * constructor parses the shared fields in the superclass and then the collection, and writeTo
 * writes the common fields followed by the collection as a map.
 */
package app.protocol.message;

import app.api.contract.Event;

public class ReadGroupCloudResponse extends app.event.ChannelEvent {
	private app.chat.model.ItemCollection data;

	public ReadGroupCloudResponse() {
		super(0x200000ce, false);
	}

	private void parseData(final app.api.contract.MessageBuffer buffer) throws Exception {
		try {
			// Any exception while building the collection is dropped, leaving data null rather
			// than an empty collection.
			data = new app.chat.model.ItemCollection(buffer, "data", false);
		} catch (Exception ignored) {
		}
	}

	public app.chat.model.ItemCollection getData() {
		return data;
	}
	
	@Override
	public ReadGroupCloudRequest getRequest() {
    Event req = request;
    // Returns null unless the stored request is a ReadGroupCloudRequest.
    if(req != null && req instanceof ReadGroupCloudRequest) {
      return (ReadGroupCloudRequest)req;
    }
    
    return null;
  }
  
	public void setData(app.chat.model.ItemCollection data) {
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

	public ReadGroupCloudResponse(app.api.contract.MessageBuffer buffer) throws Exception {
		super(0x200000ce, buffer, false);
		parseData(buffer);
	}

	@Override
	public String getTypeName() {
		return "READ_GROUP_CLOUD_OK_DEFAULT_R";
	}
}
