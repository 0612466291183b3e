/*
 * A ping command for a user identified by email, sent as a PhpEvent whose buildUrl appends a fixed
 * path to the given server base URL. writeTo writes a fixed command name, the inherited API key
 * and the email. The buffer constructor reads the API key and the email back under the same keys.
 * Every constructor sets the inherited enabled flag to true.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class RestPingUser extends PhpEvent
{
    //======================================================================
    // Construct
    public RestPingUser()
    {
        super(536871219, false);
        enabled = true;
    }
    
    //======================================================================
    // FIELDS
    private String userEmail;
    
    
    //======================================================================
    // FIELD HELPER METHODS
    private void readCredentials(final MessageBuffer buffer)
            throws Exception
    {
        String field = null;
        
        field = buffer.readString("api_key", null);
        // The API key is stored through the inherited setApiKey rather than in a field of this
        // class, and writeTo reads it back with getApiKey.
        setApiKey(field);
        field = buffer.readString("user_email", null);
        userEmail = field;
    }
    
    
    //======================================================================
    // FIELD ACCESSORS
    public String getUserEmail()
    {
        return userEmail;
    }
    
    public void setUserEmail(String userEmail)
    {
        this.userEmail = userEmail;
    }

    //======================================================================
    // Implementation of PhpEvent
    @Override
    public String buildUrl(String serverBaseUrl)
    {
        // The base URL is concatenated as given, with no handling of a trailing slash.
        return serverBaseUrl + "/public-api/restful/" + "rest-api.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception
    {
        // The command name is a fixed string written first, and the buffer constructor does not
        // read it back into any field.
        buffer.writeString("command", "RESTPingUser");
        buffer.writeString("api_key", getApiKey());
        buffer.writeString("user_email", userEmail);
        
        return buffer.flush();
    }
    
    public RestPingUser(MessageBuffer buffer)
            throws Exception
    {
        super(536871219, buffer, false);
        enabled = true;
        readCredentials(buffer);
    }
    
    public RestPingUser(String userEmail)
    {
        super(536871219, false);
        enabled = true;
        this.userEmail = userEmail;
    }
    
    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "REST_PING_USER";
    }
}
