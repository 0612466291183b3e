/*
 * Successful reply to an UpdateProfilePicRequest, holding a PicProfileMessage under "data". Unlike
 * its siblings, it passes true as the second ChannelEvent constructor argument. Its writeTo starts
 * with writeSessionFields instead of writeCommonFields, then adds the optional data map and
 * flushes. The buffer constructor reads the inherited fields before readData.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.PicProfileMessage;
import app.event.ChannelEvent;

public class UpdateProfilePicOkResponse extends ChannelEvent {

  private PicProfileMessage data;

  public UpdateProfilePicOkResponse() {
    super(536871044, true);
  }

  public UpdateProfilePicOkResponse(final MessageBuffer buffer) throws Exception {
    super(536871044, buffer, true);
    readData(buffer);
  }

  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      // A parse failure is silently ignored, leaving data null.
      this.data = new PicProfileMessage(buffer, "data", false);
    } catch (Exception e) {}
  }

  public PicProfileMessage getData() {
    return this.data;
  }

  @Override
  public UpdateProfilePicRequest getRequest() {
    Event request = this.request;
    // Returns null unless the request is an UpdateProfilePicRequest.
    if ((request != null) && request instanceof UpdateProfilePicRequest) {
      return (UpdateProfilePicRequest) request;
    }
    return null;
  }

  public void setData(PicProfileMessage data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "UPDATE_PROFILE_PIC_OK_DEFAULT_R";
  }

  @Override
  public int writeTo(final MessageBuffer buffer) throws Exception {
    writeSessionFields(buffer);

    PicProfileMessage data = this.data;
    // Absent data means no "data" key is written, only the session fields.
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }
}
