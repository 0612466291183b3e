package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.GroupProfileMessage;
import app.event.ChannelEvent;

/**
 * <h1>CreateGroupOkResponse</h1>
 * Produces the <code>REST_CREATE_GROUP_OK_DEFAULT_R</code> event.
 * <p>Create Group success response.</p>
 * <p>The <strong>data</strong> parameter on this message has a <code>GroupProfileMessage</code>.</p>
 */
public class CreateGroupOkResponse extends ChannelEvent {

  /**
   * Null until set or read; getData can return null.
   */
  private GroupProfileMessage data;

  public CreateGroupOkResponse() {
    // Both constructors set enabled to true after the base call; keep the two in step.
    super(536871196,false);
    this.enabled = true;
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>REST_CREATE_GROUP_OK_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public CreateGroupOkResponse(MessageBuffer buffer) throws Exception {
    super(536871196,buffer,false);
    this.enabled = true;
    readData(buffer);
  }

  /**
   * A failure building GroupProfileMessage is dropped, so data may be null after construction.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new GroupProfileMessage(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * REST_CREATE_GROUP_OK_DEFAULT_R message parameter for a group profile information.
   */
  public GroupProfileMessage getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link RestCreateGroup}
   */
  @Override
  public RestCreateGroup getRequest() {
    // Null when no request is attached or it is not a RestCreateGroup.
    if (this.request!=null && this.request instanceof RestCreateGroup) return (RestCreateGroup) this.request;
    return null;
  }

  /**
   * REST_CREATE_GROUP_OK_DEFAULT_R message parameter for a group profile information.
   */
  public void setData(GroupProfileMessage data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "REST_CREATE_GROUP_OK_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // No common fields are written, only data; with data null, flush runs with nothing written
    // here.
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
