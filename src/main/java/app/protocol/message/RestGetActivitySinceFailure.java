/*
 * Failure event tied to a RestGetActivitySinceRequest. getRequest checks the stored event's type
 * and returns it cast, or returns null when it is absent or of another type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class RestGetActivitySinceFailure extends BasicEvent 
{

	public RestGetActivitySinceFailure() {
		super();
	}

	@Override
	public RestGetActivitySinceRequest getRequest()
	{
		PhpEvent theEvent = this.event;
		if ( theEvent == null )
			return null;
		if ( theEvent instanceof RestGetActivitySinceRequest  == false )
			return null;

		return (RestGetActivitySinceRequest)theEvent;
	}
	
	@Override
	public String getTypeName() {
		return "REST_GET_ACTIVITY_SINCE_F";
	}
	
	
}
