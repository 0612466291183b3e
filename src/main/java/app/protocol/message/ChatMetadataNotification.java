/*
 * Models a chat metadata notification that holds four string fields and an optional DataModel
 * payload. An instance can be created empty and filled through setters, built from values, or
 * decoded from a MessageBuffer. writeTo uses the same keys that readFields reads. The persistence
 * flag is stored as the string ON or OFF rather than as a boolean.
 */
package app.protocol.message;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import app.event.TypedEvent;

public class ChatMetadataNotification extends TypedEvent 
{

	private String type;
	private String id;
	private String timestamp;
	/**
	 * Holds ON or OFF when set through this class; after decoding it holds whatever string the
	 * buffer supplied, which may be null.
	 */
	private String persistent;
	private DataModel data;

	public ChatMetadataNotification() {
		super(0x2100000F);
	}

	public void setData( DataModel data )
	{
		this.data = data;
	}

	public DataModel getData()
	{
		return data;	
	}
	
	public void setId( String id )
	{
		this.id = id;
	}
	
	public String getId()
	{
		return id;	
	}

	public void setPersistent( boolean persistent )
	{
		if ( persistent )
			this.persistent = "ON";
		else
			this.persistent = "OFF";
	}

	public boolean isPersistent()
	{
		boolean rc = false;
		// The match is exact and case-sensitive, so only ON gives true; null, OFF or a decoded on
		// all give false.
		if ( "ON".equals( persistent ) )
			rc = true;
		
		return rc;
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
		return "CHAT_METADATA_NOTIFICATION";
	}
	
	private void readFields( final MessageBuffer data )
	{
		this.type = data.readString( "type" , null );
		this.id = data.readString( "id" , null );
		this.timestamp = data.readString( "timestamp" , null );
		this.persistent = data.readString( "persistent" , null );
		// The payload is rebuilt through DataModel.fromBuffer under the data key, using a fresh
		// PayloadFactory.
		this.data = DataModel.fromBuffer( data , "data",  new PayloadFactory() );
		
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		data.writeString( "type", type ) ;
		data.writeString( "id", id ) ;
		data.writeString( "timestamp", timestamp ) ;
		data.writeString( "persistent", persistent ) ;
		
		// A null payload is skipped, so no data key is written.
		if ( this.data != null )
			data.writeMap("data", this.data.toMap() );
		return data.flush(); 
	}

	public ChatMetadataNotification( final String type, final String id, final String timestamp, final boolean isPersistent, final DataModel data )
	{
		super( 0x2100000F );
		this.type = type;
		this.id = id;
		this.timestamp = timestamp;
		if ( isPersistent )
			this.persistent = "ON";
		else
			this.persistent = "OFF";
		this.data = data;
	}
	
	public ChatMetadataNotification( final MessageBuffer data ) throws Exception
	{
		super( 0x2100000F, data );
		this.readFields( data );
	}

}
