/*
 * Wraps a single Message2 under the key message and converts it to and from a MessageBuffer. load
 * reads the nested message and swallows any failure, leaving message null. toMap and save both
 * emit the message as a nested map only when it is present, so an empty envelope produces an empty
 * map and writes nothing. Equality and the hash depend on the message alone.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageEnvelope extends  DataModel  {

    private Message2 message;

    public MessageEnvelope() {
    }

    private void load ( MessageBuffer buffer ) {
        try {
            this.message = new Message2 ( buffer , "message" , false ) ;
		} catch ( Exception e ) {
		}
    }

	@Override
    public boolean equals ( Object object ) {
        if ( this == object ) return true ;
        if ( object instanceof MessageEnvelope ) {
            MessageEnvelope o = ( MessageEnvelope ) object ;
            return ( message == null ? o.message == null : message.equals ( o.message ) ) ;
        }
        return false ;
    }

	@Override
	public int hashCode() {
		return Objects.hash(message);
	}

    @Override
    public Map<String, Object> toMap ( ) throws Exception {
        Map<String, Object> map = new HashMap<> ( ) ;
        if ( message != null ) {
            map.put ( "message" , message.toMap ( ) ) ;
        }
        return map ;
    }

    @Override
    public String serialize(final MessageBuffer buffer ) throws Exception {
        save ( buffer ) ;
        return buffer.toString ( ) ;
    }

    /**
     * Returns a fresh envelope read from buffer; this instance's own message is not consulted.
     */
    @Override
    public MessageEnvelope parse( MessageBuffer buffer ) throws Exception {
        return new MessageEnvelope ( buffer ) ;
    }

	public Message2 getMessage() {
		return message;
	}

    @Override
    public String toString ( ) {
        String result = "Message : " + message ;
        result += "\n" ;
        return result ;
    }

    public void save( final MessageBuffer buffer ) throws Exception {
        if ( message != null ) {
            buffer.writeMap("message" , message.toMap ( ) ) ;
        }
    }

	public void setMessage(Message2 message) {
		this.message = message;
	}

    public MessageEnvelope ( final MessageBuffer buffer ) throws Exception {
        load( buffer ) ;
    }

    /**
     * When serialized is true, the text stored under key becomes the copy's content; otherwise the
     * object under key becomes the copy's current position. The envelope's message key is then
     * looked up inside that value.
     */
    public MessageEnvelope ( final MessageBuffer buffer , String key , boolean serialized ) throws Exception {
        MessageBuffer copy = buffer.copy () ;
        if ( serialized )  {
            copy.setContent ( buffer.readText ( key ) ) ;
        } else {
            copy.setCurrent ( buffer.readObject ( key ) ) ;
        }
        load ( copy ) ;
    }

    public MessageEnvelope( Message2 message) {
       this.message = message;
    }

}
