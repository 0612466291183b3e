/*
 * Error response to a GetPhoneLogRequest that carries an optional StatusResponse under the data
 * key. The buffer constructor decodes it, and writeTo writes it back after the common fields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class GetPhoneLogErrorResponse extends ChannelEvent 
{
	private StatusResponse data;

	public GetPhoneLogErrorResponse() {
		super(0x2000014D, false);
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
	public GetPhoneLogRequest getRequest()
	{
		// Returns the paired request only when it is a GetPhoneLogRequest; otherwise returns null.
		Event theRequest = this.request;
		if ( theRequest == null )
			return null;
		if ( theRequest instanceof GetPhoneLogRequest == false )
			return null;

		return (GetPhoneLogRequest)theRequest;
	}
	
	@Override
	public String getTypeName() {
		return "GET_PHONE_LOG_ERROR_DEFAULT_R";
	}
	
	private void readFields( final MessageBuffer data ) throws Exception
	{
		try {
			// If the StatusResponse cannot be built, the exception is dropped and data stays null,
			// so construction still completes.
			this.data = new app.chat.model.StatusResponse( data, "data", false );
		} catch ( Exception e ) {
		}
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		writeCommonFields( data );
		// When data is null, no data key is written.
		if ( this.data != null )
			data.writeMap("data", this.data.toMap() );
		return data.flush(); 
	}
	
  public GetPhoneLogErrorResponse( final MessageBuffer data ) throws Exception
  {
	super( 0x2000014D, data, false );
    this.readFields( data );
  }

}
