/*
 * Error reply to a FetchMultiConferenceData request that carries one StatusResponse under the key
 * "data". The buffer constructor lets the superclass read first and then builds data from the same
 * buffer. writeTo emits the common fields, then data as a map, then returns the flush result.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class FetchMultiConferenceDataErrorResponse extends app.event.ChannelEvent {

  public FetchMultiConferenceDataErrorResponse() {
    super(536871170, false);
  }

  @Override
  public String getTypeName() {
    return "FETCH_MULTI_CONFERENCE_DATA_ERROR_DEFAULT_R";
  }

  private void readData(final MessageBuffer buffer) throws Exception {
    // An exception from the StatusResponse constructor is caught, so a missing or malformed "data"
    // entry leaves data null and the message is still built.
    try {
      data = new app.chat.model.StatusResponse(buffer, "data", false); 
    } catch (Exception e) {
    }
  }

  public app.chat.model.StatusResponse getData() {
    return data;
  }

  @Override
  public FetchMultiConferenceData getRequest() {
    Event event = request;
    if (event != null && event instanceof FetchMultiConferenceData) {
      return (FetchMultiConferenceData) event;
    }
    return null;
  }

  public void setData(app.chat.model.StatusResponse data) {
    this.data = data;
  }

  @Override
  public int writeTo(final MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    // A null data writes no "data" key at all, so a reply without a payload is written without
    // that key.
    if (this.data != null) {
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }

  public FetchMultiConferenceDataErrorResponse(MessageBuffer buffer) throws Exception {
    super(536871170, buffer, false);
    readData(buffer);
  }

  private app.chat.model.StatusResponse data;

}
