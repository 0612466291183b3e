/*
 * Models a newsfeed update notification with a type, an id, a timestamp and a persistence flag,
 * all carried as strings. An instance is filled by setters, built from values, or decoded from a
 * MessageBuffer. readFields and writeTo use the same four keys in the same order.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.TypedEvent;

public class NewsfeedUpdateNotification extends TypedEvent 
{

	private String type;
	private String id;
	private String timestamp;
	/**
	 * Holds ON or OFF when set through this class; after decoding it holds whatever string the
	 * buffer supplied, including null.
	 */
	private String persistent;

	public NewsfeedUpdateNotification() {
		super(0x21000010);
	}

	public void setId( String id )
	{
		this.id = id;
	}
	
	public String getId()
	{
		return id;	
	}

	public void setPersistent( boolean isPersistent )
	{
		if ( isPersistent )
			this.persistent = "ON";
		else
			this.persistent = "OFF";
	}

	public boolean isPersistent()
	{
		boolean isPersistent = false;
		// Only the exact, case-sensitive string ON gives true; OFF, on or null all give false.
		if ( "ON".equals( persistent ) )
			isPersistent = true;
		
		return isPersistent;
	}
	
	public void setTimestamp( String timestamp )
	{
		this.timestamp = timestamp;
	}

	public String getTimestamp()
	{
		return timestamp;	
	}
	
	public void setType( String type )
	{
		this.type = type;
	}

	public String getType()
	{
		return type;	
	}

	@Override
	public String getTypeName() {
		return "NEWSFEED_UPDATE_NOTIFICATION";
	}
	
	private void readFields( final MessageBuffer data )
	{
		this.type = data.readString( "type" , null );
		this.id = data.readString( "id" , null );
		this.timestamp = data.readString( "timestamp" , null );
		this.persistent = data.readString( "persistent" , null );
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		data.writeString( "type", type ) ;
		data.writeString( "id", id ) ;
		data.writeString( "timestamp", timestamp ) ;
		// The stored string is written unchanged, so a decoded value that is neither ON nor OFF
		// goes back out as it came in.
		data.writeString( "persistent", persistent ) ;
		return data.flush(); 
	}

	public NewsfeedUpdateNotification( final String type, final String id, final String timestamp, final boolean isPersistent )
	{
		super( 0x21000010 );
		this.type = type;
		this.id = id;
		this.timestamp = timestamp;
		if ( isPersistent )
			this.persistent = "ON";
		else
			this.persistent = "OFF";
	}
	
	public NewsfeedUpdateNotification( final MessageBuffer data ) throws Exception
	{
		super( 0x21000010, data );
		this.readFields( data );
	}

}
