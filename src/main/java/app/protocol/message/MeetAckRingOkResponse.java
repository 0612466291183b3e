/*
 * Success response to a MeetAckRing request with no payload. It writes only the common fields, and
 * getRequest exposes the paired request.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class MeetAckRingOkResponse extends ChannelEvent 
{

	public MeetAckRingOkResponse() {
		super(0x20000104, false);
	}
	
	@Override
	public MeetAckRing getRequest()
	{
		// Returns null unless the stored request is a MeetAckRing, so callers never receive a
		// request of another type.
		Event theRequest = this.request;
		if ( theRequest == null )
			return null;
		if ( theRequest instanceof MeetAckRing == false )
			return null;

		return (MeetAckRing)theRequest;
	}
	
	@Override
	public String getTypeName() {
		return "MEET_ACK_RING_OK_DEFAULT_R";
	}
	
	private void readFields( final MessageBuffer data ) throws Exception
	{
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		// Only the shared fields are written before the flush.
		writeCommonFields( data );
		return data.flush(); 
	}
	
  public MeetAckRingOkResponse( final MessageBuffer data ) throws Exception
  {
	super( 0x20000104, data, false );
    this.readFields( data );
  }

}
