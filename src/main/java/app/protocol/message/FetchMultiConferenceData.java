/*
 * Request message that carries one token string. writeTo sends it after the shared fields, and the
 * buffer constructor reads it back under the same token key.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class FetchMultiConferenceData extends PhpEvent 
{
	private String token;

	public FetchMultiConferenceData() {
		super(0x20000100, false);
	}
	
	public void setToken( String token )
	{
		this.token = token;
	}
	
	public String getToken()
	{
		return token;	
	}
	
	@Override
	public String getTypeName() {
		return "FETCH_MULTI_CONFERENCE_DATA";
	}
	
	private void readFields( final MessageBuffer data ) throws Exception
	{
		// Reads under the token key and passes null as the second argument to readString.
		this.token = data.readString( "token" , null );
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		writeCommonFields( data );
		// The token follows the common fields, and readFields reads the same token key.
		data.writeString( "token", token ) ;
		return data.flush(); 
	}
	
  /**
   * Builds an outgoing request directly from a token, without a buffer.
   */
  public FetchMultiConferenceData( final String token  )
  {
	super( 0x20000100, false );
	this.token = token;
  }


  public FetchMultiConferenceData( final MessageBuffer data ) throws Exception
  {
	super( 0x20000100, data, false );
    this.readFields( data );
  }

}
