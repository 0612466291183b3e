package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.UserPreferences;
import app.event.ChannelEvent;

/**
 * <h1>SetOutOfOfficeOkResponse</h1>
 * Produces the <code>SET_OUT_OF_THE_OFFICE_OK_DEFAULT_R</code> event.
 * <p>Set out of the office success response.</p>
 * <p>The <strong>data</strong> parameter on this message has a <code>UserPreferences</code>.</p>
 */
public class SetOutOfOfficeOkResponse extends ChannelEvent {

  /**
   * Null until set or read; callers of getData must handle null.
   */
  private UserPreferences data;

  public SetOutOfOfficeOkResponse() {
    super(536871124,false);
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>SET_OUT_OF_THE_OFFICE_OK_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public SetOutOfOfficeOkResponse(MessageBuffer buffer) throws Exception {
    // Both constructors pass the same type code; change them together.
    super(536871124,buffer,false);
    readData(buffer);
  }

  /**
   * A failure building UserPreferences is dropped, so data may be null after a successful
   * construction.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new UserPreferences(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * SET_OUT_OF_THE_OFFICE_OK_DEFAULT_R message parameter for a user preferences information.
   */
  public UserPreferences getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link SetOutOfTheOffice}
   */
  @Override
  public SetOutOfTheOffice getRequest() {
    // Null when no request is attached or it is not a SetOutOfTheOffice.
    if (this.request!=null && this.request instanceof SetOutOfTheOffice) return (SetOutOfTheOffice) this.request;
    return null;
  }

  /**
   * SET_OUT_OF_THE_OFFICE_OK_DEFAULT_R message parameter for a user preferences information.
   */
  public void setData(UserPreferences data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "SET_OUT_OF_THE_OFFICE_OK_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // Common fields are written before data; the data key is omitted when data is null.
    writeCommonFields(buffer);
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
