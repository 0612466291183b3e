/*
 * Holds one spot's sbcode, name, description, profile picture Md5 string and an integer default
 * flag, plus a userInfo map, and converts it to and from a MessageBuffer. The buffer constructors
 * and parseList read it, serialize writes it into a caller's buffer, and toMap produces a plain
 * map. Two wire keys differ from the field names: spotProfilePicMd5 travels as "spotProfilePicMD5"
 * and defaultSelected as "default". Any change to either key must be made in every reader and
 * writer at once.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.Objects;

public class SpotInfo {
	private java.lang.String sbcode;
	private java.lang.String spotName;
	private java.lang.String spotDescription;
	private java.lang.String spotProfilePicMd5;
	
	/**
	 * Read and written under the key "default"; it is 0 when the buffer has no readable value.
	 */
	private int defaultSelected;
	
	private java.util.HashMap< java.lang.String, java.lang.Object > userInfo = new java.util.HashMap< java.lang.String, java.lang.Object >( );
	
	public SpotInfo( ) { }
	
	/**
	 * Reads at the buffer's current position, so message must already sit on one spot object, as
	 * parseList arranges.
	 */
	public SpotInfo( MessageBuffer message ) throws Exception {
		sbcode = message.readString( "sbcode", null );
		spotName = message.readString( "spotName", null );
		spotDescription = message.readString( "spotDescription", null );
		spotProfilePicMd5 = message.readString( "spotProfilePicMD5", null );
		defaultSelected = message.readIntOr( "default", 0 );
		
		// A failed or non-HashMap userInfo read is ignored and keeps the initial empty map.
		try {
			userInfo = ( java.util.HashMap<java.lang.String, java.lang.Object> ) message.readMap( "userInfo" );
		} catch (Exception e) { }
	}
	
	/**
	 * serialized picks between loading the text stored under name as the copy's content and
	 * setting the stored object as its current value. The field reads then match the
	 * single-argument constructor.
	 */
	public SpotInfo( MessageBuffer message, String name, boolean serialized ) throws Exception {
		MessageBuffer current = message.copy( );
		if ( serialized ) {
			current.setContent( message.readText( name ) );
		}
		else {
			current.setCurrent( message.readObject( name ) );
		}
		
		sbcode = current.readString( "sbcode", null );
		spotName = current.readString( "spotName", null );
		spotDescription = current.readString( "spotDescription", null );
		spotProfilePicMd5 = current.readString( "spotProfilePicMD5", null );
		defaultSelected = current.readIntOr( "default", 0 );
		
		try {
			userInfo = ( java.util.HashMap<java.lang.String, java.lang.Object> ) current.readMap( "userInfo" );
		} catch( Exception ex ) { }
	}
	
	/**
	 * userInfo keeps its initial empty map; only the five listed values are set.
	 */
	public SpotInfo( java.lang.String sbcode, java.lang.String spotName, java.lang.String spotDescription, java.lang.String spotProfilePicMD5, int defaultSelected) {
		super( );
		this.sbcode = sbcode;
		this.spotName = spotName;
		this.spotDescription = spotDescription;
		this.spotProfilePicMd5 = spotProfilePicMD5;
		this.defaultSelected = defaultSelected;
	}
	
	public java.lang.String getSbcode( ) {
		return sbcode;
	}
	
	public java.lang.String getSpotName( ) {
		return spotName;
	}
	
	public java.lang.String getSpotDescription( ) {
		return spotDescription;
	}
	
	public java.lang.String getSpotProfilePicMd5( ) {
		return spotProfilePicMd5;
	}
	
	public int getDefaultSelected( ) {
		return defaultSelected;
	}
	
	public void setSbcode( java.lang.String sbcode ) {
		this.sbcode = sbcode;
	}
	
	public void setSpotName( java.lang.String spotName ) {
		this.spotName = spotName;
	}
	
	public void setSpotProfilePicMd5( java.lang.String spotProfilePicMd5 ) {
		this.spotProfilePicMd5 = spotProfilePicMd5;
	}
	
	public void setSpotDescription( java.lang.String spotDescription ) {
		this.spotDescription = spotDescription;
	}
	
	public void setDefaultSelected( int defaultSelected ) {
		this.defaultSelected = defaultSelected;
	}
	
	@Override
	public java.lang.String toString( ) {
		java.lang.String string = "";
		
		string += "Sbcode : " + sbcode;
		string += ", SpotName : " + spotName;
		string += ", SpotDescription : " + spotDescription;
		string += ", SpotProfilePicMD5 : " + spotProfilePicMd5;
		string += ", DefaultSelected : " + defaultSelected;
		string += ", userInfo : " + userInfo;
		string += "\n";
		
		return string;
	}
	
	/**
	 * Writes every field, nulls included, under the same keys the constructors read, then returns
	 * the buffer's string form.
	 */
	public java.lang.String serialize( final MessageBuffer msg ) throws Exception {
		msg.writeString( "sbcode", sbcode );
		msg.writeString( "spotName", spotName );
		msg.writeString( "spotDescription", spotDescription );
		msg.writeString( "spotProfilePicMD5", spotProfilePicMd5 );
		msg.writeInt( "default", defaultSelected );
		msg.writeMap( "userInfo", userInfo );
		
		return msg.toString( );
	}
	
	/**
	 * Null strings are left out, but "default" is always written. For example, new SpotInfo()
	 * yields just default 0 and the empty userInfo.
	 */
	public java.util.HashMap<java.lang.String, java.lang.Object> toMap( ) throws Exception {
		final java.util.HashMap< java.lang.String, java.lang.Object > _map = new java.util.HashMap< java.lang.String, java.lang.Object >( );
		
		if ( sbcode != null ) {
			_map.put( "sbcode", sbcode );
		}
		if ( spotName != null ) {
			_map.put( "spotName", spotName );
		}
		if ( spotDescription != null ) {
			_map.put( "spotDescription", spotDescription );
		}
		if ( spotProfilePicMd5 != null ) {
			_map.put( "spotProfilePicMD5", spotProfilePicMd5 );
		}
		
		_map.put( "default", defaultSelected );
		
		if ( userInfo != null ) {
			_map.put( "userInfo", userInfo );
		}
		
		return _map;
	}
	
	/**
	 * Returns null when the list under name cannot be read, and skips any element whose
	 * constructor throws, so the result can be shorter than the source.
	 */
	public static java.util.ArrayList< SpotInfo > parseList( final MessageBuffer message, final java.lang.String name, final boolean serialized ) {
		java.util.ArrayList< SpotInfo > serverInfoList = null;

    	MessageBuffer tmp;
		ArrayList< java.lang.Object > serverInfoArrayList;
		SpotInfo other;
		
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
			serverInfoList = new ArrayList< SpotInfo > ( arraySize );
			for ( int i = 0; i < arraySize; i++ ) {
				tmp = message.copy();
				tmp.setCurrent( serverInfoArrayList.get( i ) );
				try {
					other = new SpotInfo( tmp );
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
	
	public java.util.HashMap<java.lang.String, java.lang.Object> getUserInfo( ) {
		return userInfo;
	}

	/**
	 * defaultSelected is compared with ==; every other field is compared with null-aware equals.
	 */
	@Override
	public boolean equals( Object object ) {
		if ( this == object ) {
			return true;
		}
		if ( object instanceof SpotInfo ) {
			SpotInfo other = (SpotInfo) object;
			
			return
				( sbcode == null ? other.sbcode == null : sbcode.equals( other.sbcode ) ) && 
				( spotName == null ? other.spotName == null : spotName.equals( other.spotName ) ) && 
				( spotDescription == null ? other.spotDescription == null : spotDescription.equals( other.spotDescription ) ) && 
				( spotProfilePicMd5 == null ? other.spotProfilePicMd5 == null : spotProfilePicMd5.equals( other.spotProfilePicMd5 ) ) && 
				defaultSelected == other.defaultSelected && 
				( userInfo == null ? other.userInfo == null : userInfo.equals( other.userInfo ) );
		} 
		else {
			return false;
		}
		
	}
	
	/**
	 * Hashes the same six fields equals compares, keeping equal spots in the same hash bucket.
	 */
	@Override
	public int hashCode( ) {
		return Objects.hash( sbcode, spotName, spotDescription, spotProfilePicMd5, defaultSelected, userInfo );
	}
}
