/*
 * Defines the ACK message, a PhpEvent with no fields of its own, so encoding writes only what
 * writeCommonFields emits.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class Ack extends PhpEvent
{

  public Ack()
  {
	super( 0x2000009B, false ) ;
  }

  @Override
  public String getTypeName() {
	return "ACK";
  }

  
  private void readFields( final MessageBuffer data  ) throws Exception
  {
  }	

  @Override
  public int writeTo( MessageBuffer data ) throws Exception
  {
	// Only the shared fields are written, and the return value of flush becomes this method's
	// result.
	writeCommonFields( data );
	return data.flush();
  }

  public Ack( final MessageBuffer data ) throws Exception
  {
	super( 0x2000009B, data, false );
    this.readFields( data );
  }
  
}
