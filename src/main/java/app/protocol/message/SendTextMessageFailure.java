/*
 * Marks failure of a REST text-message send, exposing the originating event as
 * RestSendTextMessageRequest when it has that type, else null.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;

public class SendTextMessageFailure extends app.event.BasicEvent {
	@Override
	public RestSendTextMessageRequest getRequest() {
    PhpEvent req = event;
    if(req != null && req instanceof RestSendTextMessageRequest) {
      return (RestSendTextMessageRequest)req;
    }
    
    return null;
  }

	@Override
	public String getTypeName() {
		return "REST_SEND_TEXT_MESSAGE_F";
	}
}
