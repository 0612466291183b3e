/*
 * Marks failure of a multi-conference token request; it only exposes the originating event, typed
 * as GetMultiConferenceToken, and a fixed type name.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;

public class GetMultiConferenceTokenFailure extends app.event.BasicEvent {
	@Override
	public app.protocol.message.GetMultiConferenceToken getRequest() {
    PhpEvent req = event;
    if(req != null && req instanceof app.protocol.message.GetMultiConferenceToken) {
      return (app.protocol.message.GetMultiConferenceToken)req;
    }
    
    return null;
  }

	@Override
	public String getTypeName() {
		return "GET_MULTI_CONFERENCE_TOKEN_F";
	}
}
