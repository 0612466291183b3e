/*
 * Failure counterpart of GetMessageRequest. getRequest returns the originating event cast to that
 * type, or null when it is absent or of another type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class GetMessageFailure extends BasicEvent 
{

	public GetMessageFailure() {
		super();
	}

	@Override
	public GetMessageRequest getRequest()
	{
		PhpEvent theEvent = this.event;
		if ( theEvent == null )
			return null;
		if ( theEvent instanceof GetMessageRequest  == false )
			return null;

		return (GetMessageRequest)theEvent;
	}
	
	@Override
	public String getTypeName() {
		return "GET_MESSAGE_F";
	}
	
	
}
