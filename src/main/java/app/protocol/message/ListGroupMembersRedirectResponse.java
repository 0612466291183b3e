/*
 * Redirect reply to a ListGroupMembers request that carries a BackendTopologyConfig under "data".
 * After the superclass constructor reads from the buffer, readData parses the config. writeTo
 * writes the common fields, the config map when it is set, and then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class ListGroupMembersRedirectResponse extends app.event.ChannelEvent {

  public ListGroupMembersRedirectResponse() {
    super(536936530, false);
  }

  @Override
  public String getTypeName() {
    return "LIST_GROUP_MEMBERS_REDIRECT_DEFAULT_R";
  }

  private void readData(final MessageBuffer buffer) throws Exception {
    // Any exception from parsing the config is caught, so data stays null; getData may therefore
    // return null even after a read succeeds.
    try {
      data = new app.chat.model.BackendTopologyConfig(buffer, "data", false); 
    } catch (Exception e) {
    }
  }

  public app.chat.model.BackendTopologyConfig getData() {
    return data;
  }

  @Override
  public ListGroupMembers getRequest() {
    // Returns null unless the attached request is a ListGroupMembers.
    Event event = request;
    if (event != null && event instanceof ListGroupMembers) {
      return (ListGroupMembers) event;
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

  public ListGroupMembersRedirectResponse(MessageBuffer buffer) throws Exception {
    super(536936530, buffer, false);
    readData(buffer);
  }

  private app.chat.model.BackendTopologyConfig data;

}
