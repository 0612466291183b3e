/*
 * Success response to a RestJoinGroup request that holds a GroupInfo under the data key. Both
 * constructors set the inherited enabled flag to true. writeTo emits the data map without calling
 * writeCommonFields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.GroupInfo;
import app.event.ChannelEvent;

public class RestJoinGroupOkResponse extends ChannelEvent 
{
	private GroupInfo data;

	public RestJoinGroupOkResponse() {
		super(0x2000012B, false);
		this.enabled = true;
	}
	
	public void setData( GroupInfo data )
	{
		this.data = data;
	}
	
	public GroupInfo getData()
	{
		return this.data;	
	}
	
	@Override
	public RestJoinGroup getRequest()
	{
		// Returns the stored request only when it is a RestJoinGroup; otherwise returns null.
		Event theRequest = this.request;
		if ( theRequest == null )
			return null;
		if ( theRequest instanceof RestJoinGroup == false )
			return null;

		return (RestJoinGroup)theRequest;
	}
	
	@Override
	public String getTypeName() {
		return "REST_JOIN_GROUP_OK_DEFAULT_R";
	}
	
	private void readFields( final MessageBuffer data ) throws Exception
	{
		try {
			// Any exception from building the GroupInfo is caught, which leaves data null.
			this.data = new app.chat.model.GroupInfo( data, "data", false );
		} catch ( Exception e ) {
		}
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		if ( this.data != null )
			data.writeMap("data", this.data.toMap() );
		return data.flush(); 
	}
	
  public RestJoinGroupOkResponse( final MessageBuffer data ) throws Exception
  {
	super( 0x2000012B, data, false );
	// enabled is set before readFields runs, so it is already true even when decoding the
	// GroupInfo fails and data stays null.
	this.enabled = true;
    this.readFields( data );
  }

}
