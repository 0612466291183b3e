package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Request for the user token of a given email address.
 * 
 * <p>Original binary type name: GET_USER_TK</p>
 */
public class GetUserToken extends PhpEvent
{
    /**
     * Read and written under the "email" key; null when the key is absent on read.
     */
    private String email;
    
    private void readEmail(final MessageBuffer buffer) throws Exception
    {
        email = buffer.readString("email", null);
    }
    
    public GetUserToken()
    {
        super(0x20000000, false);
    }
    
    /**
     * Get email as String
     * @return String
     */
    public String getEmail()
    {
        return email;
    }
    
    /**
     * Set email as String
     * @param email
     */
    public void setEmail(String email)
    {
        this.email = email;
    }
    
    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        // Common fields go first, then the email, and the buffer is flushed only after both.
        writeCommonFields(buffer);
        
        // Write email
        buffer.writeString("email", email);
        
        return buffer.flush();
    }
    
    public GetUserToken(MessageBuffer buffer) throws Exception
    {
        super(0x20000000, buffer, false);
        readEmail(buffer);
    }
    
    /**
     * Uses the same type code as the other two constructors.
     */
    public GetUserToken(String email)
    {
        super(0x20000000, false);
        this.email = email;
    }

    @Override
    public String getTypeName()
    {
        return "GET_USER_TK";
    }
}
