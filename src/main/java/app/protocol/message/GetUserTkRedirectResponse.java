/*
 * Redirect reply to a GetUserToken request that carries a BackendTopologyConfig under "data". The
 * superclass reads its fields from the buffer first, then readData builds the config. writeTo
 * writes the common fields, then the config map if it is present, and returns the flush result.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class GetUserTkRedirectResponse extends app.event.ChannelEvent {

  public GetUserTkRedirectResponse() {
    super(536936450, false);
  }

  @Override
  public String getTypeName() {
    return "GET_USER_TK_REDIRECT_DEFAULT_R";
  }

  private void readData(final MessageBuffer buffer) throws Exception {
    // An exception from the BackendTopologyConfig constructor is caught, so an absent or
    // unreadable "data" entry gives a null config and no error.
    try {
      data = new app.chat.model.BackendTopologyConfig(buffer, "data", false); 
    } catch (Exception e) {
    }
  }

  public app.chat.model.BackendTopologyConfig getData() {
    return data;
  }

  @Override
  public GetUserToken getRequest() {
    Event event = request;
    if (event != null && event instanceof GetUserToken) {
      return (GetUserToken) event;
    }
    return null;
  }

  public void setData(app.chat.model.BackendTopologyConfig data) {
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

  public GetUserTkRedirectResponse(MessageBuffer buffer) throws Exception {
    super(536936450, buffer, false);
    readData(buffer);
  }

  private app.chat.model.BackendTopologyConfig data;

}
