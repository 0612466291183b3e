/*
 * Failure event for a RemoveTrackerFromGroupRequest. getRequest returns the stored originating
 * event cast to that type, or null when it is missing or of a different type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class RemoveTrackerFromGroupFailure extends BasicEvent 
{

	public RemoveTrackerFromGroupFailure() {
		super();
	}

	@Override
	public RemoveTrackerFromGroupRequest getRequest()
	{
		PhpEvent theEvent = this.event;
		if ( theEvent == null )
			return null;
		if ( theEvent instanceof RemoveTrackerFromGroupRequest == false )
			return null;

		return (RemoveTrackerFromGroupRequest)theEvent;
	}
	
	@Override
	public String getTypeName() {
		return "REMOVE_TRACKER_FROM_GROUP_F";
	}
	
	
}
