/*
 * Holds the connection settings for a set of servers (string lists of servers, ports, web servers
 * and web ports, one web protocol string and an integer apiVersion) plus a userInfo map, and moves
 * them to and from a MessageBuffer. The keyed constructor or parseList positions a buffer on the
 * data, and the single-argument constructor reads the fields at that position. serialize writes
 * the fields back under the same keys, and toMap builds a plain map for other callers. equals and
 * hashCode both cover all seven fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.Objects;

public class ServerInfo {
	
	private ArrayList< java.lang.String > servers;
	private ArrayList< java.lang.String > ports;
	private ArrayList< java.lang.String > webServers;
	private java.lang.String webServersProtocol;
	private ArrayList< java.lang.String > webPorts;
	/**
	 * Is 0 when the buffer has no readable value, because readIntOr is given 0 as its fallback.
	 */
	private int apiVersion;
	
	private java.util.HashMap< java.lang.String, java.lang.Object> userInfo = new java.util.HashMap< java.lang.String, java.lang.Object >();
	
	public ServerInfo() { }
	
	/**
	 * With serialized true, the text stored under key becomes the copied buffer's content;
	 * otherwise the stored object becomes its current value. The reads below then use the same
	 * keys and fallbacks as the single-argument constructor.
	 */
	public ServerInfo( MessageBuffer message, java.lang.String key, boolean serialized ) throws Exception {
		MessageBuffer current = message.copy();
		if( serialized ) {
			current.setContent( message.readText( key ) );
		} 
		else {
			current.setCurrent( message.readObject( key ) );
		}
		
		servers = current.readStringList( "servers", false );
		ports = current.readStringList( "ports", false );
		webServers = current.readStringList( "webServers", false );
		webServersProtocol = current.readString( "webServersProtocol", null );
		webPorts = current.readStringList( "webPorts", false );
		apiVersion = current.readIntOr( "apiVersion", 0 );
		
		// A failed read, or a map that is not a HashMap, is ignored and leaves the initial empty
		// map.
		try {
			userInfo = ( java.util.HashMap<java.lang.String, java.lang.Object> ) current.readMap( "userInfo" );
		} catch (Exception e) { }
	}
	
	/**
	 * Expects message already positioned on one server object, as parseList arranges for each list
	 * element.
	 */
	public ServerInfo( MessageBuffer message ) throws Exception {
		servers = message.readStringList( "servers", false );
		ports = message.readStringList( "ports", false );
		webServers = message.readStringList( "webServers", false );
		webServersProtocol = message.readString( "webServersProtocol", null );
		webPorts = message.readStringList( "webPorts", false );
		apiVersion = message.readIntOr( "apiVersion", 0 );
		
		try {
			userInfo = ( java.util.HashMap<java.lang.String, java.lang.Object> ) message.readMap( "userInfo" );
		} catch (Exception e) { }
	}
	
	/**
	 * Stores the given lists themselves, so later changes the caller makes to them are visible
	 * here. userInfo keeps its initial empty map.
	 */
	public ServerInfo( 
		ArrayList< java.lang.String > servers, 
		ArrayList< java.lang.String > ports, 
		ArrayList< java.lang.String > webServers, 
		java.lang.String webServersProtocol, 
		ArrayList< java.lang.String > webPorts, 
		int apiVersion 
	) {
		super( );
		this.servers = servers;
		this.ports = ports;
		this.webServers = webServers;
		this.webServersProtocol = webServersProtocol;
		this.webPorts = webPorts;
		this.apiVersion = apiVersion;
	}
	
	public ArrayList< java.lang.String > getServers( ) {
		return servers;
	}
	
	public ArrayList< java.lang.String > getPorts( ) {
		return ports;
	}
	
	public ArrayList< java.lang.String > getWebPorts( ) {
		return webPorts;
	}
	
	public ArrayList< java.lang.String > getWebServers( ) {
		return webServers;
	}
	
	public java.lang.String getWebServersProtocol( ) {
		return webServersProtocol;
	}
	
	public int getApiVersion( ) {
		return apiVersion;
	}
	
	public void setServers( ArrayList< java.lang.String > servers ) {
		this.servers = servers;
	}
	
	public void setPorts( ArrayList< java.lang.String > ports ) {
		this.ports = ports;
	}

	public void setWebServers( ArrayList< java.lang.String > webServers ) {
		this.webServers = webServers;
	}
	
	public void setWebServersProtocol( java.lang.String webServersProtocol ) {
		this.webServersProtocol = webServersProtocol;
	}
	
	public void setWebPorts( ArrayList< java.lang.String > webPorts ) {
		this.webPorts = webPorts;
	}

	public void setApiVersion( int apiVersion ) {
		this.apiVersion = apiVersion;
	}
	
	@Override
	public java.lang.String toString( ) {
		java.lang.String string = "";
		
		string += "Servers : " + servers;
		string += ", Ports : " + ports;
		string += ", WebServers : " + webServers;
		string += ", WebServersProtocol : " + webServersProtocol;
		string += ", WebPorts : " + webPorts;
		string += ", ApiVersion : " + apiVersion;
		string += ", userInfo : " + userInfo;
		string += "\n";
		
		return string;
	}
	
	/**
	 * Lists go through writeCollection and apiVersion through writeInt, under the keys the
	 * constructors read back.
	 */
	public java.lang.String serialize( final MessageBuffer msg ) throws Exception {
		msg.writeCollection( "servers", servers );
		msg.writeCollection( "ports", ports );
		msg.writeCollection( "webServers", webServers );
		msg.writeString( "webServersProtocol", webServersProtocol );
		msg.writeCollection( "webPorts", webPorts );
		msg.writeInt( "apiVersion", apiVersion );
		msg.writeMap( "userInfo", userInfo );
		
		return msg.toString( );
	}
	
	/**
	 * The four lists are put even when null, so those keys are always present, while
	 * webServersProtocol and userInfo are added only when non-null. For example, new ServerInfo()
	 * yields six entries: four null lists, apiVersion 0 and the empty userInfo.
	 */
	public java.util.HashMap<java.lang.String, java.lang.Object> toMap( ) throws Exception {
		final java.util.HashMap< java.lang.String, java.lang.Object > _map = new java.util.HashMap< java.lang.String, java.lang.Object >( );
		
		_map.put( "servers", servers );
		_map.put( "ports", ports );
		_map.put( "webServers", webServers );
		if ( webServersProtocol != null ) {
			_map.put( "webServersProtocol", webServersProtocol );
		} 
		_map.put( "webPorts", webPorts );
		_map.put( "apiVersion", apiVersion );
		if ( userInfo != null ) {
			_map.put( "userInfo", userInfo );
		}
		
		return _map;
	}
	
	/**
	 * Gives null when the list under name cannot be read at all, and silently drops each element
	 * whose constructor throws. Two good entries around one bad one therefore give a list of two.
	 */
	public static java.util.ArrayList< ServerInfo > parseList( final MessageBuffer message, final java.lang.String name, final boolean serialized ) {
		java.util.ArrayList< ServerInfo > serverInfoList = null;

    	MessageBuffer tmp;
		ArrayList< java.lang.Object > serverInfoArrayList;
		ServerInfo serverinfo;
		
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
			serverInfoList = new ArrayList< ServerInfo > ( arraySize );
			for ( int i = 0; i < arraySize; i++ ) {
				// Each element is read through its own buffer from copy(), positioned on that
				// element.
				tmp = message.copy();
				tmp.setCurrent( serverInfoArrayList.get( i ) );
				try {
					serverinfo = new ServerInfo( tmp );
				} catch ( Exception e ) {
					serverinfo = null;
				}
				
				if ( serverinfo != null) {
					serverInfoList.add( serverinfo );
				}
			}
		} catch ( Exception e ) {
			return null;
		}
		
		return serverInfoList;
	}
	
	/**
	 * Returns the live map, not a copy, so edits show in serialize, toMap and equals.
	 */
	public java.util.HashMap<java.lang.String, java.lang.Object> getUserInfo( ) {
		return userInfo;
	}

	/**
	 * apiVersion is an int, so it is compared with == while the other fields use null-aware
	 * equals.
	 */
	@Override
	public boolean equals( Object object ) {
		if ( this == object ) {
			return true;
		}
		if ( object instanceof ServerInfo ) {
			ServerInfo serverinfo = (ServerInfo) object;
			
			return
				( servers == null ? serverinfo.servers == null : servers.equals( serverinfo.servers ) ) &&
				( ports == null ? serverinfo.ports == null : ports.equals( serverinfo.ports ) ) &&
				( webServers == null ? serverinfo.webServers == null : webServers.equals( serverinfo.webServers ) ) && 
				( webServersProtocol == null ? serverinfo.webServersProtocol == null : webServersProtocol.equals( serverinfo.webServersProtocol ) ) && 
				( webPorts == null ? serverinfo.webPorts == null : webPorts.equals( serverinfo.webPorts ) ) && 
				apiVersion == serverinfo.apiVersion && 
				( userInfo == null ? serverinfo.userInfo == null : userInfo.equals( serverinfo.userInfo ) );
		} 
		else {
			return false;
		}
		
	}
	
	/**
	 * Uses the same fields as equals; apiVersion is boxed by Objects.hash.
	 */
	@Override
	public int hashCode( ) {
		return Objects.hash( servers, ports, webServers, webServersProtocol, webPorts, apiVersion, userInfo );
	}
}
