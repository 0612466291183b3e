/*
 * Tracks synchronisation progress as two string markers, last_update and last_check, plus a count
 * of unchecked items, mapping them to and from a MessageBuffer. load fills the fields from either
 * buffer constructor; toMap and save write them back under the same keys. The markers are kept as
 * plain strings, so nothing here parses or orders them. equals and hashCode compare all three
 * fields, including the count.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SyncStatus extends DataModel  {

    private String lastUpdate;

    private String lastCheck;

    private int uncheckedItems;

    public SyncStatus() {
    }

    /**
     * Absent strings fall back to null and an absent unchecked_items falls back to 0, so an empty
     * buffer reads as a status with no markers and a zero count.
     */
    private void load ( MessageBuffer buffer ) {
        this.lastUpdate = buffer.readString("last_update" , null);
        this.lastCheck = buffer.readString("last_check" , null);
        this.uncheckedItems = buffer.readIntOr("unchecked_items" , 0);
    }

	@Override
    public boolean equals ( Object object ) {
        if ( this == object ) return true ;
        if ( object instanceof SyncStatus ) {
            SyncStatus o = ( SyncStatus ) object ;
            return ( lastUpdate == null ? o.lastUpdate == null : lastUpdate.equals ( o.lastUpdate ) ) &&
			(lastCheck == null ? o.lastCheck == null : lastCheck.equals ( o.lastCheck ) ) &&
			uncheckedItems == o.uncheckedItems ;}
        return false ;
    }

	@Override
	public int hashCode() {
		return Objects.hash(lastUpdate, lastCheck, uncheckedItems);
	}

    /**
     * The count is always put in the map, even at 0, while each marker appears only when non-null.
     * For example, a status built with (null, "t", 3) maps to last_check and unchecked_items only.
     */
    @Override
    public Map<String, Object> toMap ( ) throws Exception {
        Map<String, Object> map = new HashMap<> ( ) ;
        if ( lastUpdate != null ) {
            map.put ( "last_update" , lastUpdate ) ;
        }
        if ( lastCheck != null ) {
            map.put ( "last_check" , lastCheck ) ;
        }
        map.put ( "unchecked_items",uncheckedItems ) ;
        return map ;
    }

    @Override
    public String serialize(final MessageBuffer buffer ) throws Exception {
        save ( buffer ) ;
        return buffer.toString ( ) ;
    }

    @Override
    public SyncStatus parse( MessageBuffer buffer ) throws Exception {
        return new SyncStatus ( buffer ) ;
    }

	public String getLastCheck() {
		return lastCheck;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public int getUncheckedItems() {
		return uncheckedItems;
	}

    @Override
    public String toString ( ) {
        String result = "LastUpdate : " + lastUpdate ;
		result += ", LastCheck : " + lastCheck ;
		result += ", UncheckedItems : " + uncheckedItems ;
        result += "\n" ;
        return result ;
    }

    /**
     * All three keys are written, and the markers go to writeString without null checks.
     */
    public void save( final MessageBuffer buffer ) throws Exception {
        buffer.writeString ( "last_update" , lastUpdate ) ;
        buffer.writeString ( "last_check" , lastCheck ) ;
        buffer.writeInt ( "unchecked_items",uncheckedItems ) ;
    }

	public void setLastCheck(String lastCheck) {
		this.lastCheck = lastCheck;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	/**
	 * There is no range check here; a negative count is stored and later written as given.
	 */
	public void setUncheckedItems(int uncheckedItems) {
		this.uncheckedItems = uncheckedItems;
	}

    public SyncStatus ( final MessageBuffer buffer ) throws Exception {
        load( buffer ) ;
    }

    /**
     * Reads the status nested under key, as text when serialized is true or as an object
     * otherwise, into a copy of buffer, then runs load on that copy.
     */
    public SyncStatus ( final MessageBuffer buffer , String key , boolean serialized ) throws Exception {
        MessageBuffer copy = buffer.copy () ;
        if ( serialized )  {
            copy.setContent ( buffer.readText ( key ) ) ;
        } else {
            copy.setCurrent ( buffer.readObject ( key ) ) ;
        }
        load ( copy ) ;
    }

    public SyncStatus( String lastUpdate , String lastCheck , int uncheckedItems) {
       this.lastUpdate = lastUpdate;
		this.lastCheck = lastCheck;
		this.uncheckedItems = uncheckedItems;
    }

}
