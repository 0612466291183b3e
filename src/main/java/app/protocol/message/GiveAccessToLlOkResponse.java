/*
 * Signals success for a give-access request and carries no payload: writeTo emits just the common
 * fields, and getRequest returns the stored request only when it is a GiveAccessRequest.
 */
package app.protocol.message;

import app.api.contract.Event;

public class GiveAccessToLlOkResponse extends app.event.ChannelEvent {
	public GiveAccessToLlOkResponse() {
		super(0x2000015b, false);
	}
	
	@Override
	public GiveAccessRequest getRequest() {
    Event req = request;
    if(req != null && req instanceof GiveAccessRequest) {
      return (GiveAccessRequest)req;
    }
    
    return null;
  }

	@Override
	public int writeTo(final app.api.contract.MessageBuffer buffer) throws Exception {
	  writeCommonFields(buffer);
		
		return buffer.flush();
	}

	public GiveAccessToLlOkResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
		super(0x2000015b, buffer, false);
		// Nothing is read beyond what the superclass constructor parses from the buffer.
		parseBody(buffer);
	}

	private void parseBody(final app.api.contract.MessageBuffer buffer) throws Exception {
	}

	@Override
	public String getTypeName() {
		return "GIVE_ACCESS_TO_LL_OK_DEFAULT_R";
	}
}
