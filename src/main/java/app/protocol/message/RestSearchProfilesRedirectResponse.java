/*
 * Redirect response to a SearchProfilesRequest that carries a BackendTopologyConfig under the data
 * key. Both constructors set the inherited enabled flag to true. writeTo emits only the data map
 * and does not call writeCommonFields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class RestSearchProfilesRedirectResponse extends ChannelEvent 
{
	private BackendTopologyConfig data;

	public RestSearchProfilesRedirectResponse() {
		super(0x2001013B, false);
		this.enabled = true;
	}
	
	public void setData( BackendTopologyConfig data )
	{
		this.data = data;
	}
	
	public BackendTopologyConfig getData()
	{
		return this.data;	
	}
	
	@Override
	public SearchProfilesRequest getRequest()
	{
		// Gives back the stored request only when it is a SearchProfilesRequest; otherwise returns
		// null.
		Event theRequest = this.request;
		if ( theRequest == null )
			return null;
		if ( theRequest instanceof SearchProfilesRequest == false )
			return null;

		return (SearchProfilesRequest)theRequest;
	}
	
	@Override
	public String getTypeName() {
		return "REST_SEARCH_PROFILES_REDIRECT_DEFAULT_R";
	}
	
	private void readFields( final MessageBuffer data ) throws Exception
	{
		try {
			// A decoding failure is swallowed, and data stays null.
			this.data = new app.chat.model.BackendTopologyConfig( data, "data", false );
		} catch ( Exception e ) {
		}
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		// When data is null, the only step left is the flush.
		if ( this.data != null )
			data.writeMap("data", this.data.toMap() );
		return data.flush(); 
	}
	
  public RestSearchProfilesRedirectResponse( final MessageBuffer data ) throws Exception
  {
	super( 0x2001013B, data, false );
	this.enabled = true;
    this.readFields( data );
  }

}
