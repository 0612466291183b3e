/*
 * Carries a successful topology reply holding a topology config under "data". Unlike the redirect
 * replies, it passes true to the superclass constructors and writes session fields, not the common
 * fields, before the optional data map.
 */
package app.protocol.message;

import app.api.contract.Event;

public class GetTopologyOkResponse extends app.event.ChannelEvent {
	private app.chat.model.BackendTopologyConfig data;

	public GetTopologyOkResponse() {
		super(0x200000d1, true);
	}

	private void parseData(final app.api.contract.MessageBuffer buffer) throws Exception {
		try {
			// If the config cannot be built, the error is dropped and data stays null.
			data = new app.chat.model.BackendTopologyConfig(buffer, "data", false);
		} catch (Exception ignored) {
		}
	}

	public app.chat.model.BackendTopologyConfig getData() {
		return data;
	}
	
	@Override
	public TopologyRequest getRequest() {
    Event req = request;
    if(req != null && req instanceof TopologyRequest) {
      return (TopologyRequest)req;
    }
    
    return null;
  }
  
	public void setData(app.chat.model.BackendTopologyConfig data) {
		this.data = data;
	}

	@Override
	public int writeTo(app.api.contract.MessageBuffer buffer) throws  Exception {
	  writeSessionFields(buffer);
	  
		// The data entry is left out when data is null.
		if (data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}

	public GetTopologyOkResponse(app.api.contract.MessageBuffer buffer) throws Exception {
		super(0x200000d1, buffer, true);
		parseData(buffer);
	}

	@Override
	public String getTypeName() {
		return "GET_TOPOLOGY_OK_DEFAULT_R";
	}
}
