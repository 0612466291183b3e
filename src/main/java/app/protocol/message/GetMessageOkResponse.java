/*
 * Success reply to a GetMessageRequest that carries one MessageThread under "data". The buffer
 * constructor reads the superclass fields and then the thread. writeTo writes the common fields,
 * then the thread as a map if it is present, then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class GetMessageOkResponse extends app.event.ChannelEvent {

  public GetMessageOkResponse() {
    super(536870969, false);
  }

  @Override
  public String getTypeName() {
    return "GET_MESSAGE_OK_DEFAULT_R";
  }

  private void readData(final MessageBuffer buffer) throws Exception {
    // Failures while building the MessageThread are caught, leaving data null; callers of getData
    // must handle null.
    try {
      data = new app.chat.model.MessageThread(buffer, "data", false); 
    } catch (Exception e) {
    }
  }

  public app.chat.model.MessageThread getData() {
    return data;
  }

  @Override
  public GetMessageRequest getRequest() {
    Event event = request;
    if (event != null && event instanceof GetMessageRequest) {
      return (GetMessageRequest) event;
    }
    return null;
  }

  public void setData(app.chat.model.MessageThread data) {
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

  public GetMessageOkResponse(MessageBuffer buffer) throws Exception {
    super(536870969, buffer, false);
    readData(buffer);
  }

  private app.chat.model.MessageThread data;

}
