/*
 * Builds a REST request asking for the audit of one message, named by the message string. writeTo
 * emits a fixed command name, the API key and the message, without calling the inherited
 * common-field writer. buildUrl appends the endpoint path to the base URL it is given.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetMessageAuditRequest
extends PhpEvent
{
  public void setMessage(String val)
  {
    this.message = val;
  }
  
  public String getMessage()
  {
    return this.message;
  }
    
  private String message;
  
  public GetMessageAuditRequest(MessageBuffer buffer)
    throws Exception
  {
    super(536871201, buffer, false);
    // Every constructor sets the inherited enabled flag to true.
    this.enabled = true;
    this.readFields(buffer);
  }
    
  public GetMessageAuditRequest(String message)
  {
    super(536871201, false);
    this.enabled = true;
    this.message = message;
  }
    
  @Override
  public String getTypeName()
  {
    return "REST_GET_MESSAGE_AUDIT";
  }
    
  public GetMessageAuditRequest()
  {
    super(536871201, false);
    this.enabled = true;
  }
    
  private final void readFields(final MessageBuffer buffer)
    throws Exception
  {
    // The API key is kept through the inherited setter, and writeTo reads it back with getApiKey.
    setApiKey(buffer.readString("api_key", null));
    this.message = buffer.readString("message", null);
  }
  
  @Override
  public String buildUrl(String baseUrl)
  {
    // Plain concatenation, so a base URL ending in a slash produces two slashes before public-api.
    return baseUrl + "/public-api/restful/rest-api.php";
  }
  
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    buffer.writeString("command", "RESTGetMessageAudit");
    buffer.writeString("api_key", getApiKey());
    buffer.writeString("message", this.message);
    return buffer.flush();
  }
}
