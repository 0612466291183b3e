/*
 * Error reply to a ResolveNotificationRequest that carries a StatusResponse under "data". The
 * buffer constructor reads the superclass fields and then the status. writeTo writes the common
 * fields, then the status map if it is present, and returns the flush result.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class ResolveNotificationErrorResponse extends app.event.ChannelEvent {

  public ResolveNotificationErrorResponse() {
    super(536871018, false);
  }

  @Override
  public String getTypeName() {
    return "RESOLVE_NOTIFICATION_ERROR_DEFAULT_R";
  }

  private void readData(final MessageBuffer buffer) throws Exception {
    // An exception while building the StatusResponse is caught, so a missing "data" entry leaves
    // data null instead of aborting construction.
    try {
      data = new app.chat.model.StatusResponse(buffer, "data", false); 
    } catch (Exception e) {
    }
  }

  public app.chat.model.StatusResponse getData() {
    return data;
  }

  @Override
  public ResolveNotificationRequest getRequest() {
    Event event = request;
    // Returns null when there is no request or it is not a ResolveNotificationRequest.
    if (event != null && event instanceof ResolveNotificationRequest) {
      return (ResolveNotificationRequest) event;
    }
    return null;
  }

  public void setData(app.chat.model.StatusResponse data) {
    this.data = data;
  }

  @Override
  public int writeTo(final MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    if (this.data != null) {
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }

  public ResolveNotificationErrorResponse(MessageBuffer buffer) throws Exception {
    super(536871018, buffer, false);
    readData(buffer);
  }

  private app.chat.model.StatusResponse data;

}
