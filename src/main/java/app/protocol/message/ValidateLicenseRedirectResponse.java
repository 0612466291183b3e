/*
 * Redirect response to a ValidateLicenseRequest that carries an optional BackendTopologyConfig
 * under the data key. The buffer constructor decodes the config, and writeTo writes the common
 * fields and then the config as a map.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class ValidateLicenseRedirectResponse extends ChannelEvent 
{
	private BackendTopologyConfig data;

	public ValidateLicenseRedirectResponse() {
		super(0x200100A8, false);
	}
	
	public void setData( BackendTopologyConfig data )
	{
		this.data = data;
	}
	
	public BackendTopologyConfig getData()
	{
		return data;	
	}
	
	@Override
	public ValidateLicenseRequest getRequest()
	{
		// The stored request is returned only when it is a ValidateLicenseRequest; a missing
		// request or one of another type gives null.
		Event theRequest = this.request;
		if ( theRequest == null )
			return null;
		if ( theRequest instanceof ValidateLicenseRequest == false )
			return null;

		return (ValidateLicenseRequest)theRequest;
	}
	
	@Override
	public String getTypeName() {
		return "VALIDATE_LICENSE_REDIRECT_DEFAULT_R";
	}
	
	private void readFields( final MessageBuffer data ) throws Exception
	{
		try {
			// An exception while building the config is caught and dropped, so the response is
			// still created with null data.
			this.data = new app.chat.model.BackendTopologyConfig( data, "data", false );
		} catch ( Exception e ) {
		}
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		writeCommonFields( data );
		// The data key is written only when a config is present.
		if ( this.data != null )
			data.writeMap("data", this.data.toMap() );
		return data.flush(); 
	}
	
  public ValidateLicenseRedirectResponse( final MessageBuffer data ) throws Exception
  {
	super( 0x200100A8, data, false );
    this.readFields( data );
  }

}
