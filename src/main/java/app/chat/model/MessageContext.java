/*
 * Bundles a creator profile, a message, a comment (also a Message2) and a list of context strings,
 * and converts them to and from a MessageBuffer. Reading goes through load, which pulls each
 * nested value under its own key and lets each one fail on its own. Writing goes through toMap or
 * save; both emit the nested objects as maps only when they are non-null. equals and hashCode
 * cover all four fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessageContext extends DataModel  {

    private UserProfile creator;

    private Message2 message;

    private Message2 comment;

    private List<String> context;

    public MessageContext() {
    }

    /**
     * Each field sits in its own try block, so one failure does not stop the others. For example,
     * if reading creator throws, message, comment and context are still attempted, and creator
     * keeps its null value.
     */
    private void load ( MessageBuffer buffer ) {
        try {
            this.creator = new UserProfile ( buffer , "creator" , false ) ;
		} catch ( Exception e ) {
		}
        try {
            this.message = new Message2 ( buffer , "message" , false ) ;
		} catch ( Exception e ) {
		}
        try {
            this.comment = new Message2 ( buffer , "comment" , false ) ;
		} catch ( Exception e ) {
		}
        try {
            this.context = buffer.readStringList("context" , false);
		} catch ( Exception e ) {
		}
    }

	public void setCreator(UserProfile creator) {
		this.creator = creator;
	}

	public void setMessage(Message2 message) {
		this.message = message;
	}

	@Override
    public boolean equals ( Object object ) {
        if ( this == object ) return true ;
        if ( object instanceof MessageContext ) {
            MessageContext o = ( MessageContext ) object ;
            return ( creator == null ? o.creator == null : creator.equals ( o.creator ) ) &&
			(message == null ? o.message == null : message.equals ( o.message ) ) &&
			(comment == null ? o.comment == null : comment.equals ( o.comment ) ) &&
			(context == null ? o.context == null : context.equals ( o.context ) );
        }
        return false ;
    }

	@Override
	public int hashCode() {
		return Objects.hash(creator, message, comment, context);
	}

    /**
     * Each nested object is converted with its own toMap, so the result is a map of maps plus the
     * context list as it stands. Null fields are omitted.
     */
    @Override
    public Map<String, Object> toMap ( ) throws Exception {
        Map<String, Object> map = new HashMap<> ( ) ;
        if ( creator != null ) {
            map.put ( "creator" , creator.toMap ( ) ) ;
        }
        if ( message != null ) {
            map.put ( "message" , message.toMap ( ) ) ;
        }
        if ( comment != null ) {
            map.put ( "comment" , comment.toMap ( ) ) ;
        }
        if ( context != null ) {
            map.put ( "context", context);
        }
        return map ;
    }

    @Override
    public String serialize(final MessageBuffer buffer ) throws Exception {
        save ( buffer ) ;
        return buffer.toString ( ) ;
    }

    /**
     * Ignores this instance's fields and builds a new one from buffer, so any instance, including
     * one made with the no-argument constructor, can act as a reader.
     */
    @Override
    public MessageContext parse( MessageBuffer buffer ) throws Exception {
        return new MessageContext ( buffer ) ;
    }

	public Message2 getComment() {
		return comment;
	}

	public List<String> getContext() {
		return context;
	}

	public UserProfile getCreator() {
		return creator;
	}

	public Message2 getMessage() {
		return message;
	}

    @Override
    public String toString ( ) {
        String result = "Creator : " + creator ;
		result += ", Message : " + message ;
		result += ", Comment : " + comment ;
		result += ", Context : " + context ;
        result += "\n" ;
        return result ;
    }

    /**
     * The three nested objects are written only when non-null, but context is passed to
     * writeCollection unconditionally, even when the list is null.
     */
    public void save( final MessageBuffer buffer ) throws Exception {
        if ( creator != null ) {
            buffer.writeMap("creator" , creator.toMap ( ) ) ;
        }
        if ( message != null ) {
            buffer.writeMap("message" , message.toMap ( ) ) ;
        }
        if ( comment != null ) {
            buffer.writeMap("comment" , comment.toMap ( ) ) ;
        }
        buffer.writeCollection ( "context" , context) ;
    }

	public void setComment(Message2 comment) {
		this.comment = comment;
	}

	public void setContext(List<String> context) {
		this.context = context;
	}

    public MessageContext ( final MessageBuffer buffer ) throws Exception {
        load( buffer ) ;
    }

    /**
     * Same keyed read as the other models. The value under key is taken as text when serialized is
     * true, or as an object otherwise, and is set into a copy of buffer. load then reads from that
     * copy.
     */
    public MessageContext ( final MessageBuffer buffer , String key , boolean serialized ) throws Exception {
        MessageBuffer copy = buffer.copy () ;
        if ( serialized )  {
            copy.setContent ( buffer.readText ( key ) ) ;
        } else {
            copy.setCurrent ( buffer.readObject ( key ) ) ;
        }
        load ( copy ) ;
    }

    public MessageContext( UserProfile creator , Message2 message , Message2 comment , List<String> context) {
       this.creator = creator;
		this.message = message;
		this.comment = comment;
		this.context = context;
    }

}
