/*
 * Success reply to a CloudCollectionAction that has no payload. Reading takes only what the
 * ChannelEvent constructor reads from the buffer, and writing emits the common fields and then
 * flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class CloudCollectionActionOkResponse extends app.event.ChannelEvent {

  public CloudCollectionActionOkResponse() {
    super(536871181, false);
  }

  @Override
  public String getTypeName() {
    return "CLOUD_COLLECTION_ACTION_OK_DEFAULT_R";
  }

  /**
   * Nothing is read here because the reply defines no fields beyond those the superclass reads.
   */
  private void readFields(final MessageBuffer buffer) throws Exception {
  }

  @Override
  public CloudCollectionAction getRequest() {
    // Returns null when no request is attached or when it is of another type, so callers must
    // check before using it.
    Event event = request;
    if (event != null && event instanceof CloudCollectionAction) {
      return (CloudCollectionAction) event;
    }
    return null;
  }

  @Override
  public int writeTo(final MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    return buffer.flush();
  }

  public CloudCollectionActionOkResponse(MessageBuffer buffer) throws Exception {
    super(536871181, buffer, false);
    readFields(buffer);
  }

}
