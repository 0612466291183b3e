/*
 * Wraps a redirect reply to a ban-user-from-group request, holding a topology config under "data".
 * Both constructors set the inherited enabled flag before anything is parsed or written.
 */
package app.protocol.message;

import app.api.contract.Event;

public class BanUserFromGroupRedirectResponse extends app.event.ChannelEvent {
	private app.chat.model.BackendTopologyConfig data;

	public BanUserFromGroupRedirectResponse() {
		super(0x20010114, false);
		enabled = true;
	}

	private void parseData(final app.api.contract.MessageBuffer buffer) throws Exception {
		try {
			data = new app.chat.model.BackendTopologyConfig(buffer, "data", false);
		} catch (Exception ignored) {
		}
	}

	public app.chat.model.BackendTopologyConfig getData() {
		return data;
	}
	
	@Override
	public RestBanUserFromGroup getRequest() {
    Event req = request;
    // Returns the stored request only when it is a RestBanUserFromGroup; any other type, or no
    // request, yields null.
    if(req != null && req instanceof RestBanUserFromGroup) {
      return (RestBanUserFromGroup)req;
    }
    
    return null;
  }
  
	public void setData(app.chat.model.BackendTopologyConfig data) {
		this.data = data;
	}

	@Override
	public int writeTo(app.api.contract.MessageBuffer buffer) throws  Exception {
		// The header is written by the superclass writeTo rather than writeCommonFields; the data
		// map follows only when data is non-null.
		super.writeTo(buffer);
		if (data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}

	public BanUserFromGroupRedirectResponse(app.api.contract.MessageBuffer buffer) throws Exception {
		super(0x20010114, buffer, false);
		enabled = true;
		parseData(buffer);
	}

	@Override
	public String getTypeName() {
		return "REST_BAN_USER_FROM_GROUP_REDIRECT_DEFAULT_R";
	}
}
