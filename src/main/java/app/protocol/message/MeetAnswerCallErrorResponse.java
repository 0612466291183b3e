/*
 * Wraps the error reply to a meet answer-call request. The buffer's data map becomes a
 * StatusResponse. The typed getRequest narrows the attached request to MeetAnswerCall, and writeTo
 * puts the common fields before data.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class MeetAnswerCallErrorResponse
extends ChannelEvent
{
  public StatusResponse getData()
  {
    return this.data;
  }
  
  @Override
  public MeetAnswerCall getRequest()
  {
    // Null when there is no attached request or it is some other type.
    return (this.request != null) && ((this.request instanceof MeetAnswerCall)) ? (MeetAnswerCall)this.request : null;
  }
  
  public void setData(StatusResponse val)
  {
    this.data = val;
  }
    
  private StatusResponse data;
    
  public MeetAnswerCallErrorResponse(MessageBuffer buffer)
    throws Exception
  {
    super(536871161, buffer, false);
    this.readData(buffer);
  }
    
  @Override
  public String getTypeName()
  {
    return "MEET_ANSWER_CALL_ERROR_DEFAULT_R";
  }
    
  public MeetAnswerCallErrorResponse()
  {
    super(536871161, false);
  }
    
  private final void readData(final MessageBuffer buffer)
    throws Exception
  {
    try
    {
      // Any exception from StatusResponse parsing is swallowed, so data may remain null after
      // construction.
      this.data = new StatusResponse(buffer, "data", false);
    }
    catch (Exception localException) {}
  }
    
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    super.writeCommonFields(buffer);
    // Writes data only when present.
    if (this.data != null) {
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }
}
