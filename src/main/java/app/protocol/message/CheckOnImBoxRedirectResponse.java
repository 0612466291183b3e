/*
 * Holds a redirect reply to a check-on-IM-box request, carrying a topology config under "data".
 * Parsing reads the shared fields through the superclass and then the config, and writeTo keeps
 * the same order.
 */
package app.protocol.message;

import app.api.contract.Event;

public class CheckOnImBoxRedirectResponse extends app.event.ChannelEvent {
	private app.chat.model.BackendTopologyConfig data;

	public CheckOnImBoxRedirectResponse() {
		super(0x20010022, false);
	}

	private void parseData(final app.api.contract.MessageBuffer buffer) throws Exception {
		try {
			// A failure while building the config is dropped, leaving data null.
			data = new app.chat.model.BackendTopologyConfig(buffer, "data", false);
		} catch (Exception ignored) {
		}
	}

	public app.chat.model.BackendTopologyConfig getData() {
		return data;
	}
	
	@Override
	public CheckOnImBoxRequest getRequest() {
    Event req = request;
    if(req != null && req instanceof CheckOnImBoxRequest) {
      return (CheckOnImBoxRequest)req;
    }
    
    return null;
  }
  
	public void setData(app.chat.model.BackendTopologyConfig data) {
		this.data = data;
	}

	@Override
	public int writeTo(app.api.contract.MessageBuffer buffer) throws  Exception {
	  writeCommonFields(buffer);
	  
		// The data key is left out entirely when data is null, so the written message then has no
		// data entry.
		if (data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}

	public CheckOnImBoxRedirectResponse(app.api.contract.MessageBuffer buffer) throws Exception {
		super(0x20010022, buffer, false);
		parseData(buffer);
	}

	@Override
	public String getTypeName() {
		return "CHECK_ON_IM_BOX_REDIRECT_DEFAULT_R";
	}
}
