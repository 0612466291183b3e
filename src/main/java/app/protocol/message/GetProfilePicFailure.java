/*
 * Marks failure of a profile-picture request, returning the inherited event as GetProfilePic when
 * it has that type and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;

public class GetProfilePicFailure extends app.event.BasicEvent {
	@Override
	public app.protocol.message.GetProfilePic getRequest() {
    PhpEvent req = event;
    if(req != null && req instanceof app.protocol.message.GetProfilePic) {
      return (app.protocol.message.GetProfilePic)req;
    }
    
    return null;
  }

	@Override
	public String getTypeName() {
		return "GET_PROFILE_PIC_F";
	}
}
