/*
 * Marks a failed cloud collection action. getRequest returns the originating event only when it is
 * a CloudCollectionAction, and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class CloudCollectionActionFailure extends BasicEvent 
{

	public CloudCollectionActionFailure() {
		super();
	}

	@Override
	public CloudCollectionAction getRequest()
	{
		PhpEvent theEvent = this.event;
		if ( theEvent == null )
			return null;
		if ( theEvent instanceof CloudCollectionAction  == false )
			return null;

		return (CloudCollectionAction)theEvent;
	}
	
	@Override
	public String getTypeName() {
		return "CLOUD_COLLECTION_ACTION_F";
	}
	
	
}
