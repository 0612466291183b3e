/*
 * Success response to an UpdatePasswordRequest with no payload of its own, so encoding writes only
 * the common fields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class UpdatePasswordOkResponse extends ChannelEvent 
{

	public UpdatePasswordOkResponse() {
		super(0x2000006F, false);
	}
	
	@Override
	public UpdatePasswordRequest getRequest()
	{
		// Returns the stored request cast to UpdatePasswordRequest, or null when no request is
		// stored or it has a different type.
		Event theRequest = this.request;
		if ( theRequest == null )
			return null;
		if ( theRequest instanceof UpdatePasswordRequest == false )
			return null;

		return (UpdatePasswordRequest)theRequest;
	}
	
	@Override
	public String getTypeName() {
		return "UPDATE_PASSWORD_OK_DEFAULT_R";
	}
	
	/**
	 * Decodes nothing beyond what the superclass constructor call handles.
	 */
	private void readFields( final MessageBuffer data ) throws Exception
	{
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		writeCommonFields( data );
		return data.flush(); 
	}
	
  public UpdatePasswordOkResponse( final MessageBuffer data ) throws Exception
  {
	super( 0x2000006F, data, false );
    this.readFields( data );
  }

}
