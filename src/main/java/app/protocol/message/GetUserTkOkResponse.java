/*
 * Success response to a GetUserToken request. It holds a UserAuth that is read from and written to
 * the data key of a MessageBuffer.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.UserAuth;
import app.event.ChannelEvent;

public class GetUserTkOkResponse extends ChannelEvent 
{
	private UserAuth data;

	public GetUserTkOkResponse() {
		super(0x20000001, false);
	}
	
	public void setData( UserAuth data )
	{
		this.data = data;
	}
	
	public UserAuth getData()
	{
		return this.data;	
	}
	
	@Override
	public GetUserToken getRequest()
	{
		// Narrows the stored request to GetUserToken, and returns null when the request is missing
		// or has another type.
		Event theRequest = this.request;
		if ( theRequest == null )
			return null;
		if ( theRequest instanceof GetUserToken == false )
			return null;

		return (GetUserToken)theRequest;
	}
	
	@Override
	public String getTypeName() {
		return "GET_USER_TK_OK_DEFAULT_R";
	}
	
	private void readFields( final MessageBuffer data ) throws Exception
	{
		try {
			// Decoding errors are caught here, so data stays null and the whole response does not
			// fail.
			this.data = new app.chat.model.UserAuth( data, "data", false );
		} catch ( Exception e ) {
		}
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		writeCommonFields( data );
		// The data map is skipped when no UserAuth is set.
		if ( this.data != null )
			data.writeMap("data", this.data.toMap() );
		return data.flush(); 
	}
	
  public GetUserTkOkResponse( final MessageBuffer data ) throws Exception
  {
	super( 0x20000001, data, false );
    this.readFields( data );
  }

}
