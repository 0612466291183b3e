/*
 * Wraps one string under the "token" key of a MessageBuffer. load reads it with a null fallback,
 * toMap adds it only when non-null so an unset token gives an empty map, and writeTo always passes
 * it to writeString. equals and hashCode rely on that single field.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Token extends DataModel  {
    
    private String token;
    
    private void load(final MessageBuffer parser) {
        token = parser.readString("token", null);
    }

    @Override public boolean equals(final Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof Token)) {
            return false;
        }
        final Token _object = (Token)object;
        boolean equal = true;
        // Null-safe: two tokens with null values are equal, and hashCode stays consistent because
        // Objects.hash also accepts the null.
        equal = equal && (token == null ? _object.token == null : token.equals(_object.token));
        return equal;
    }

    @Override public int hashCode() {
        return Objects.hash(token);
    }

    @Override public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(token != null) {
            map.put("token", token);
        }
        return map;
    }
    
    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }
    
    /**
     * Returns a fresh Token parsed from the buffer; the receiver's own value is not touched.
     */
    @Override
    public Token parse(final MessageBuffer buffer) throws Exception {
        return new Token(buffer);
    }

    public String getToken() {
        return token;
    }

    public Token() {}

    @Override public String toString() {
        String string = "";
        string += "Token : " + token;
        string += "\n";
        return string;
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("token", token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Token(final MessageBuffer buffer) throws Exception {
        load(buffer);
    }

    /**
     * With isString true the named entry is read as text, otherwise as an object; either way load
     * reads the token from a buffer copy.
     */
    public Token(final MessageBuffer buffer, final String name, final boolean isString) throws Exception {
        final MessageBuffer temporary = buffer.copy();
        if(isString){
            temporary.setContent(buffer.readText(name));
        }
        else{
            temporary.setCurrent(buffer.readObject(name));
        }
        load(temporary);
    }
    
    public Token(String token) {

        this.token = token;
    }
    
}
