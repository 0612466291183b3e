/*
 * Holds the metadata of one attachment as ten nullable string fields plus a free-form userInfo
 * map, and converts it to and from a MessageBuffer. Data enters through the buffer constructors or
 * through parseList, which walks a list and hands each element to the single-argument constructor.
 * Data leaves through serialize, which writes every field into a caller's buffer, or through
 * toMap, which keeps only the non-null fields. A value survives a round trip only if the same key
 * string is used in the constructors, serialize and toMap. equals and hashCode both cover all
 * eleven fields, userInfo included.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.Objects;

public class AttachmentInfo3 {
	private java.lang.String orig_name;
	private java.lang.String SESSIONID;
	private java.lang.String CONTENT_TYPE;
	private java.lang.String description;
	private java.lang.String size;
	private java.lang.String ATTACHMENT_TYPE;
	private java.lang.String resolution;
	private java.lang.String chatThumbnailMd5;
	private java.lang.String format;
	private java.lang.String cloudThumbnailMd5;
	
	/**
	 * Starts as an empty map, so objects built by the no-argument or field constructor still carry
	 * a non-null map. A buffer read can still replace it with whatever readMap returns, including
	 * null, which is why toMap and equals test it for null.
	 */
	private java.util.HashMap< java.lang.String, java.lang.Object > userInfo = new java.util.HashMap< java.lang.String, java.lang.Object >( );
	
	public AttachmentInfo3( ) { }
	
	/**
	 * Reads the fields at the buffer's current position, so the caller must already have
	 * positioned message on the attachment object, as parseList does for each element. Each string
	 * read passes null as its fallback value.
	 */
	public AttachmentInfo3( MessageBuffer message ) throws Exception {
		orig_name = message.readString( "orig_name", null );
		resolution = message.readString( "resolution", null );
		size = message.readString( "size", null );
		format = message.readString( "format", null );
		description = message.readString( "description", null );
		cloudThumbnailMd5 = message.readString( "cloudThumbnailMd5", null );
		chatThumbnailMd5 = message.readString( "chatThumbnailMd5", null );
		SESSIONID = message.readString( "SESSIONID", null );
		ATTACHMENT_TYPE = message.readString( "ATTACHMENT_TYPE", null );
		CONTENT_TYPE = message.readString( "CONTENT_TYPE", null );
		
		// Any exception from readMap, or a ClassCastException when the result is not a HashMap, is
		// swallowed here. The initial empty map then stays in place, so a bad userInfo entry never
		// stops the rest of the attachment from loading.
		try {
			userInfo = ( java.util.HashMap<java.lang.String, java.lang.Object> ) message.readMap( "userInfo" );
		} catch ( Exception ex ) { }
	}
	
	/**
	 * Reads an attachment nested under name instead of one at the current position. With
	 * serialized true, the entry is text that becomes the content of the copied buffer; with
	 * false, the entry is already an object and becomes the copy's current value. Either way, the
	 * reads below then run against that nested value, with the same keys and fallbacks as the
	 * single-argument constructor.
	 */
	public AttachmentInfo3( MessageBuffer message, String name, boolean serialized ) throws Exception {
		MessageBuffer current = message.copy( );
		if ( serialized ) {
			current.setContent( message.readText( name ) );
		}
		else {
			current.setCurrent( message.readObject( name ) );
		}
		
		orig_name = current.readString( "orig_name", null );
		resolution = current.readString( "resolution", null );
		size = current.readString( "size", null );
		format = current.readString( "format", null );
		description = current.readString( "description", null );
		cloudThumbnailMd5 = current.readString( "cloudThumbnailMd5", null );
		chatThumbnailMd5 = current.readString( "chatThumbnailMd5", null );
		SESSIONID = current.readString("SESSIONID", null );
		ATTACHMENT_TYPE = current.readString( "ATTACHMENT_TYPE", null );
		CONTENT_TYPE = current.readString( "CONTENT_TYPE", null );
		
		// Same tolerance as the other buffer constructor: a failed or mistyped map read leaves
		// userInfo as the empty map.
		try {
			userInfo = ( java.util.HashMap<java.lang.String, java.lang.Object> ) current.readMap( "userInfo" );
		} catch( Exception ex ) { }
	}
	
	/**
	 * Parameter order (name, resolution, size, format, description, the cloud and chat thumbnail
	 * Md5 values, session, attachment type, content type) differs from the field declaration
	 * order, so callers must follow this list. userInfo keeps its initial empty map.
	 */
	public AttachmentInfo3(
			java.lang.String orig_name, 
			java.lang.String resolution, 
			java.lang.String size, 
			java.lang.String format, 
			java.lang.String description, 
			java.lang.String cloudThumbnailMD5, 
			java.lang.String chatThumbnailMD5, 
			java.lang.String sESSIONID, 
			java.lang.String aTTACHMENT_TYPE, 
			java.lang.String cONTENT_TYPE
	) {
		super();
		this.orig_name = orig_name;
		this.resolution = resolution;
		this.size = size;
		this.format = format;
		this.description = description;
		this.cloudThumbnailMd5 = cloudThumbnailMD5;
		this.chatThumbnailMd5 = chatThumbnailMD5;
		this.SESSIONID = sESSIONID;
		this.ATTACHMENT_TYPE = aTTACHMENT_TYPE;
		this.CONTENT_TYPE = cONTENT_TYPE;
	}

	public java.lang.String getOrigName( ) {
		return orig_name;
	}
	
	public java.lang.String getResolution( ) {
		return resolution;
	}
	
	public java.lang.String getFormat( ) {
		return format;
	}

	public java.lang.String getDescription( ) {
		return description;
	}
	
	public java.lang.String getCloudThumbnailMd5( ) {
		return cloudThumbnailMd5;
	}
	
	public java.lang.String getChatThumbnailMd5( ) {
		return chatThumbnailMd5;
	}
	
	public java.lang.String getSize( ) {
		return size;
	}
	
	public java.lang.String getSessionId( ) {
		return SESSIONID;
	}
	
	public java.lang.String getAttachmentType( ) {
		return ATTACHMENT_TYPE;
	}
	
	public java.lang.String getContentType( ) {
		return CONTENT_TYPE;
	}

	public void setSessionId( java.lang.String SESSIONID ) {
		this.SESSIONID = SESSIONID;
	}
	
	public void setOrigName( java.lang.String orig_name ) {
		this.orig_name = orig_name;
	}
	
	public void setResolution( java.lang.String resolution ) {
		this.resolution = resolution;
	}
	
	public void setSize( java.lang.String size ) {
		this.size = size;
	}
	
	public void setFormat( java.lang.String format ) {
		this.format = format;
	}
	
	public void setDescription( java.lang.String description ) {
		this.description = description;
	}
	
	public void setCloudThumbnailMd5( java.lang.String cloudThumbnailMd5 ) {
		this.cloudThumbnailMd5 = cloudThumbnailMd5;
	}
	
	public void setChatThumbnailMd5( java.lang.String chatThumbnailMd5 ) {
		this.chatThumbnailMd5 = chatThumbnailMd5;
	}
	
	public void setAttachmentType( java.lang.String ATTACHMENT_TYPE ) {
		this.ATTACHMENT_TYPE = ATTACHMENT_TYPE;
	}
	
	public void setContentType( java.lang.String CONTENT_TYPE ) {
		this.CONTENT_TYPE = CONTENT_TYPE;
	}
	
	/**
	 * Unset fields print as the word null; the trailing newline puts each object on its own line
	 * when several are concatenated.
	 */
	@Override
	public java.lang.String toString( ) {
		java.lang.String str = "";
		
		str += "OrigName : " + orig_name;
		str += ", Resolution : " + resolution;
		str += ", Size : " + size;
		str += ", Format : " + format;
		str += ", Description : " + description; 
		str += ", CloudThumbnailMd5 : " + cloudThumbnailMd5;
		str += ", ChatThumbnailMd5 : " + chatThumbnailMd5;
		str += ", SessionId : " + SESSIONID;
		str += ", AttchmentType : " + ATTACHMENT_TYPE;
		str += ", ContentType : " + CONTENT_TYPE;
		str += ", userInfo : " + userInfo;
		str += "\n";
		
		return str;
	}
	
	/**
	 * Writes all eleven fields under the keys the constructors read, null values included, which
	 * differs from toMap. It returns the buffer's own string form, not a separately built string.
	 */
	public java.lang.String serialize( final MessageBuffer msg ) throws Exception {
		msg.writeString( "orig_name", orig_name );
		msg.writeString( "resolution", resolution );
		msg.writeString( "size", size );
		msg.writeString( "format", format );
		msg.writeString( "description", description );
		msg.writeString( "cloudThumbnailMd5", cloudThumbnailMd5 );
		msg.writeString( "chatThumbnailMd5", chatThumbnailMd5 );
		msg.writeString( "SESSIONID", SESSIONID );
		msg.writeString( "ATTACHMENT_TYPE", ATTACHMENT_TYPE );
		msg.writeString( "CONTENT_TYPE", CONTENT_TYPE );
		msg.writeMap( "userInfo", userInfo );
		
		return msg.toString( );
	}
	
	/**
	 * Every null string field is left out, so a missing key means null. For example, an attachment
	 * with only orig_name and size set gives three entries: those two plus the empty userInfo. The
	 * userInfo value is the object's own map, not a copy.
	 */
	public java.util.HashMap<java.lang.String, java.lang.Object> toMap( ) throws Exception {
		final java.util.HashMap< java.lang.String, java.lang.Object > _map = new java.util.HashMap< java.lang.String, java.lang.Object >( );
		
		if ( orig_name != null ) {
			_map.put( "orig_name", orig_name );
		}
		if ( resolution != null ) {
			_map.put( "resolution", resolution );
		}
		if ( size != null ) {
			_map.put( "size", size );
		}
		if ( format != null ) {
			_map.put( "format", format );
		}
		if ( description != null ) {
			_map.put( "description", description );
		}
		if ( cloudThumbnailMd5 != null ) {
			_map.put( "cloudThumbnailMd5", cloudThumbnailMd5 );
		}
		if ( chatThumbnailMd5 != null ) {
			_map.put( "chatThumbnailMd5", chatThumbnailMd5 );
		}
		if ( SESSIONID != null ) {
			_map.put( "SESSIONID", SESSIONID );
		}
		if ( ATTACHMENT_TYPE != null ) {
			_map.put( "ATTACHMENT_TYPE", ATTACHMENT_TYPE );
		}
		if ( CONTENT_TYPE != null ) {
			_map.put( "CONTENT_TYPE", CONTENT_TYPE );
		}
		
		if ( userInfo != null ) {
			_map.put( "userInfo", userInfo );
		}
		
		return _map;
	}
	
	/**
	 * Returns null, not an empty list, when the list itself cannot be read; for instance, a null
	 * list makes the size() call throw inside the try. Individual elements are handled more
	 * leniently: three items whose second throws during construction give a two-item list.
	 */
	public static java.util.ArrayList< AttachmentInfo3 > parseList( final MessageBuffer message, final java.lang.String name, final boolean serialized ) {
		java.util.ArrayList< AttachmentInfo3 > serverInfoList = null;

    	MessageBuffer tmp;
		ArrayList< java.lang.Object > serverInfoArrayList;
		AttachmentInfo3 other;
		
		try {
			if ( serialized ) {
				// a serialized list is wrapped under the "array" key
				tmp = message.copy();
				tmp.setContent( message.readText( name ) );
				serverInfoArrayList = tmp.readList( "array" );
			}
			else {
				serverInfoArrayList = message.readList( name );
			}
			
			int arraySize = serverInfoArrayList.size( );
			serverInfoList = new ArrayList< AttachmentInfo3 > ( arraySize );
			for ( int i = 0; i < arraySize; i++ ) {
				// Each element gets its own buffer from copy(), positioned on that element, so the
				// single-argument constructor reads relative to the element.
				tmp = message.copy();
				tmp.setCurrent( serverInfoArrayList.get( i ) );
				try {
					other = new AttachmentInfo3( tmp );
				} catch ( Exception e ) {
					other = null;
				}
				
				if ( other != null) {
					serverInfoList.add( other );
				}
			}
		} catch ( Exception e ) {
			return null;
		}
		
		return serverInfoList;											
	}

	/**
	 * Returns the stored map itself, so changes made by a caller show up in serialize, toMap,
	 * equals and hashCode.
	 */
	public java.util.HashMap<java.lang.String, java.lang.Object> getUserInfo( ) {
		return userInfo;
	}
	
	/**
	 * Compares every field, with two nulls counting as equal. Because the test is instanceof, an
	 * instance of a subclass can compare equal to this class.
	 */
	@Override
	public boolean equals( Object object ) {
		if ( this == object ) {
			return true;
		}
		if ( object instanceof AttachmentInfo3 ) {
			AttachmentInfo3 other = ( AttachmentInfo3 ) object;		
			
			return
				( orig_name == null ? other.orig_name == null : orig_name.equals( other.orig_name ) ) && 
				( resolution == null ? other.resolution == null : resolution.equals( other.resolution ) ) && 
				( size == null ? other.size == null : size.equals( other.size ) ) && 
				( format == null ? other.format == null : format.equals( other.format ) ) && 
				( description == null ? other.description == null : description.equals( other.description ) ) && 
				( cloudThumbnailMd5 == null ? other.cloudThumbnailMd5 == null : cloudThumbnailMd5.equals( other.cloudThumbnailMd5 ) ) && 
				( chatThumbnailMd5 == null ? other.chatThumbnailMd5 == null : chatThumbnailMd5.equals( other.chatThumbnailMd5 ) ) && 
				( SESSIONID == null ? other.SESSIONID == null : SESSIONID.equals( other.SESSIONID ) ) && 
				( ATTACHMENT_TYPE == null ? other.ATTACHMENT_TYPE == null : ATTACHMENT_TYPE.equals( other.ATTACHMENT_TYPE ) ) && 
				( CONTENT_TYPE == null ? other.CONTENT_TYPE == null : CONTENT_TYPE.equals( other.CONTENT_TYPE ) ) && 
				( userInfo == null ? other.userInfo == null : userInfo.equals( other.userInfo ) );
		} 
		else {
			return false;
		}
	}
	
	/**
	 * Hashes exactly the fields equals compares, so equal objects hash alike. Changing a field or
	 * userInfo after storing the object in a hash-based collection changes its hash.
	 */
	@ Override
	public int hashCode( ) {
		return Objects.hash( orig_name, resolution, size, format, description, cloudThumbnailMd5, chatThumbnailMd5, SESSIONID, ATTACHMENT_TYPE, CONTENT_TYPE, userInfo );
	}
}
