/*
 * Wraps the error reply to an app-issue report. The nested data map is held as a StatusResponse.
 * getRequest returns the originating request only as a ReportAppIssueRequest, and writeTo writes
 * the common fields before data.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class ReportAppIssueErrorResponse
extends ChannelEvent
{
  public StatusResponse getData()
  {
    return this.data;
  }
  
  @Override
  public ReportAppIssueRequest getRequest()
  {
    // Null when no request is attached or it is not a ReportAppIssueRequest.
    return (this.request != null) && ((this.request instanceof ReportAppIssueRequest)) ? (ReportAppIssueRequest)this.request : null;
  }
  
  public void setData(StatusResponse val)
  {
    this.data = val;
  }
    
  private StatusResponse data;
    
  public ReportAppIssueErrorResponse(MessageBuffer buffer)
    throws Exception
  {
    super(536871233, buffer, false);
    this.readData(buffer);
  }
    
  @Override
  public String getTypeName()
  {
    return "REPORT_APP_ISSUE_ERROR_DEFAULT_R";
  }
    
  public ReportAppIssueErrorResponse()
  {
    super(536871233, false);
  }
    
  private final void readData(final MessageBuffer buffer)
    throws Exception
  {
    try
    {
      // Parsing errors are swallowed, so getData may return null after decoding.
      this.data = new StatusResponse(buffer, "data", false);
    }
    catch (Exception localException) {}
  }
    
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    super.writeCommonFields(buffer);
    // The data key is written only when data is non-null.
    if (this.data != null) {
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }
}
