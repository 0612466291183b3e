/*
 * Redirect reply to an UpdatePasswordRequest that carries a BackendTopologyConfig under "data".
 * The buffer constructor reads the superclass fields, then readData builds the config. writeTo
 * writes the common fields, then the config map if it is present, then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class UpdatePasswordRedirectResponse extends app.event.ChannelEvent {

  public UpdatePasswordRedirectResponse() {
    super(536936560, false);
  }

  @Override
  public String getTypeName() {
    return "UPDATE_PASSWORD_REDIRECT_DEFAULT_R";
  }

  private void readData(final MessageBuffer buffer) throws Exception {
    // An exception while parsing the config is caught, so data stays null and construction
    // continues.
    try {
      data = new app.chat.model.BackendTopologyConfig(buffer, "data", false); 
    } catch (Exception e) {
    }
  }

  public app.chat.model.BackendTopologyConfig getData() {
    return data;
  }

  @Override
  public UpdatePasswordRequest getRequest() {
    Event event = request;
    // Returns null when no request is attached or it is not an UpdatePasswordRequest.
    if (event != null && event instanceof UpdatePasswordRequest) {
      return (UpdatePasswordRequest) event;
    }
    return null;
  }

  public void setData(app.chat.model.BackendTopologyConfig data) {
    this.data = data;
  }

  @Override
  public int writeTo(final MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    // A null config leaves the "data" key out of the output.
    if (this.data != null) {
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }

  public UpdatePasswordRedirectResponse(MessageBuffer buffer) throws Exception {
    super(536936560, buffer, false);
    readData(buffer);
  }

  private app.chat.model.BackendTopologyConfig data;

}
