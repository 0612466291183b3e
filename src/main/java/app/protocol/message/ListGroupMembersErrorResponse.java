/*
 * Carries an error reply for a member listing, with a StatusResponse payload in data. Construction
 * from a MessageBuffer reads the superclass fields first and then the "data" map through readData;
 * the no-argument constructor leaves data null until setData is called. writeTo emits the common
 * fields, then data when it is set.
 */
package app.protocol.message;

public class ListGroupMembersErrorResponse extends app.event.ChannelEvent {
  private app.chat.model.StatusResponse data;

  private void readData(final app.api.contract.MessageBuffer buffer) throws Exception {
    try {
      // On any exception the payload is dropped and data remains null.
      data = new app.chat.model.StatusResponse(buffer, "data", false);
    } catch (Exception e) {}
  }

  @Override
  public String getTypeName() {
    return "LIST_GROUP_MEMBERS_ERROR_DEFAULT_R";
  }

  /** Returns the value of data. */
  public app.chat.model.StatusResponse getData() {
    return data;
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public ListGroupMembers getRequest() {
    app.api.contract.Event request = this.request;
    // Gives null unless the attached request is a ListGroupMembers.
    if (request != null && request instanceof ListGroupMembers) {
      return (ListGroupMembers) request;
    }
    return null;
  }

  /** Sets the data value. */
  public void setData(app.chat.model.StatusResponse data) {
    this.data = data;
  }

  @Override
  public int writeTo(app.api.contract.MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    // Omitting a null payload keeps the "data" key out of the output.
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  /** Reconstructs a {@code LIST_GROUP_MEMBERS_ERROR_DEFAULT_R} message. */
  public ListGroupMembersErrorResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536870994, buffer, false);
    readData(buffer);
  }

  public ListGroupMembersErrorResponse() {
    super(536870994, false);
  }
}
