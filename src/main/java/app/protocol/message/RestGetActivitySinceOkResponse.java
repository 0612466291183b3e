/*
 * Success reply to a RestGetActivitySinceRequest that carries an ActivityEvent under "data". Both
 * constructors set the inherited enabled field to true after the superclass constructor runs; the
 * buffer constructor then parses data. writeTo writes the data map when it is present and flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class RestGetActivitySinceOkResponse extends app.event.ChannelEvent {

  public RestGetActivitySinceOkResponse() {
    super(536871199, false);
    // Set after super so that it is in place whichever constructor created the instance.
    this.enabled = true;
  }

  @Override
  public String getTypeName() {
    return "REST_GET_ACTIVITY_SINCE_OK_DEFAULT_R";
  }

  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      // Parse failures are caught and leave data null.
      data = new app.chat.model.ActivityEvent(buffer, "data", false); 
    } catch (Exception e) {
    }
  }

  public app.chat.model.ActivityEvent getData() {
    return data;
  }

  @Override
  public RestGetActivitySinceRequest getRequest() {
    Event event = request;
    if (event != null && event instanceof RestGetActivitySinceRequest) {
      return (RestGetActivitySinceRequest) event;
    }
    return null;
  }

  public void setData(app.chat.model.ActivityEvent data) {
    this.data = data;
  }

  @Override
  public int writeTo(final MessageBuffer buffer) throws Exception {
    // When data is null nothing is written before the flush.
    if (this.data != null) {
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }

  public RestGetActivitySinceOkResponse(MessageBuffer buffer) throws Exception {
    super(536871199, buffer, false);
    this.enabled = true;
    // Runs after enabled is set, so the flag is already true even if parsing fails.
    readData(buffer);
  }

  private app.chat.model.ActivityEvent data;

}
