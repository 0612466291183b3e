/*
 * Test response to a TestEventRequest that carries one text value under the wire key stringField.
 * Unlike the other responses beside it, it passes true to its superclass constructors and writes
 * session fields, not common fields, before the text.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class TestEventOkResponse2 extends ChannelEvent 
{
	private String text;

	public TestEventOkResponse2() {
		super(0x2000999A, true);
	}
	
	public void setText( String text )
	{
		this.text = text;
	}
	
	public String getText()
	{
		return text;	
	}
	
	@Override
	public TestEventRequest getRequest()
	{
		// Returns the stored request cast to TestEventRequest, or null when it is absent or has
		// another type.
		Event theRequest = this.request;
		if ( theRequest == null )
			return null;
		if ( theRequest instanceof TestEventRequest == false )
			return null;

		return (TestEventRequest)theRequest;
	}
	
	@Override
	public String getTypeName() {
		return "TEST_EVENT_OK_DEFAULT_R";
	}
	
	private void readFields( final MessageBuffer data ) throws Exception
	{
		// The field text maps to the key stringField, and writeTo must use the same key for a
		// written message to read back.
		text = data.readString( "stringField" , null );
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		writeSessionFields( data );
		data.writeString( "stringField", text ) ;
		return data.flush(); 
	}
	
  public TestEventOkResponse2( final MessageBuffer data ) throws Exception
  {
		super( 0x2000999A, data, true );
		this.readFields( data );
  }

}
