/*
 * Error response to a PingUserRequest that carries an optional StatusResponse under the data key.
 * It is decoded in the buffer constructor and written as a map after the common fields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class PingUserErrorResponse extends ChannelEvent 
{
	private StatusResponse data;

	public PingUserErrorResponse() {
		super(0x2000005E, false);
	}
	
	public void setData( StatusResponse data )
	{
		this.data = data;
	}
	
	public StatusResponse getData()
	{
		return this.data;	
	}
	
	@Override
	public PingUserRequest getRequest()
	{
		// Gives back the stored request only when it is a PingUserRequest; otherwise it gives
		// null.
		Event theRequest = this.request;
		if ( theRequest == null )
			return null;
		if ( theRequest instanceof PingUserRequest == false )
			return null;

		return (PingUserRequest)theRequest;
	}
	
	@Override
	public String getTypeName() {
		return "PING_USER_ERROR_DEFAULT_R";
	}
	
	private void readFields( final MessageBuffer data ) throws Exception
	{
		try {
			// If the StatusResponse construction throws, the exception is discarded and data
			// remains null.
			this.data = new app.chat.model.StatusResponse( data, "data", false );
		} catch ( Exception e ) {
		}
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		writeCommonFields( data );
		// No data key is written when data is null.
		if ( this.data != null )
			data.writeMap("data", this.data.toMap() );
		return data.flush(); 
	}
	
  public PingUserErrorResponse( final MessageBuffer data ) throws Exception
  {
	super( 0x2000005E, data, false );
    this.readFields( data );
  }

}
