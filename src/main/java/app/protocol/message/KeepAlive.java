/*
 * Keep-alive message with no payload of its own. Writing emits only the common fields, and
 * decoding adds nothing beyond the superclass constructor call.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class KeepAlive extends PhpEvent
{

	public KeepAlive() {
		super(0x20000013, false);
	}

	@Override
	public String getTypeName() {
		return "KEEP_ALIVE";
	}
	
	private void readFields( final MessageBuffer data  ) throws Exception
	{
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		writeCommonFields( data );
		return data.flush(); 
	}
	
  public KeepAlive( final MessageBuffer data ) throws Exception
  {
	super( 0x20000013, data, false );
    this.readFields( data );
  }
  

}
