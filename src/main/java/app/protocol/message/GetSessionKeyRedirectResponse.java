/*
 * Redirect response to a GetSessionKeyRequest that carries an optional BackendTopologyConfig under
 * the data key. Decoding fills the config from the buffer, and writeTo sends the common fields and
 * then the config as a map.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class GetSessionKeyRedirectResponse extends ChannelEvent 
{
	private BackendTopologyConfig data;

	public GetSessionKeyRedirectResponse() {
		super(0x20010008, false);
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
	public GetSessionKeyRequest getRequest()
	{
		// The stored request is returned cast to GetSessionKeyRequest only when it has that type;
		// otherwise the method returns null.
		Event theRequest = this.request;
		if ( theRequest == null )
			return null;
		if ( theRequest instanceof GetSessionKeyRequest == false )
			return null;

		return (GetSessionKeyRequest)theRequest;
	}
	
	@Override
	public String getTypeName() {
		return "GET_SESSION_KEY_REDIRECT_DEFAULT_R";
	}
	
	private void readFields( final MessageBuffer data ) throws Exception
	{
		try {
			// A failure while decoding the config is caught and discarded, which leaves data null
			// instead of aborting the buffer constructor.
			this.data = new app.chat.model.BackendTopologyConfig( data, "data", false );
		} catch ( Exception e ) {
		}
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		writeCommonFields( data );
		// The data map is written only when a config is set.
		if ( this.data != null )
			data.writeMap("data", this.data.toMap() );
		return data.flush(); 
	}
	
  public GetSessionKeyRedirectResponse( final MessageBuffer data ) throws Exception
  {
	super( 0x20010008, data, false );
    this.readFields( data );
  }

}
