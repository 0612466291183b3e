/*
 * Request carrying a message value and a watch flag that is sent as "ON" or "OFF" under "action".
 * The field constructor and setWatch convert a boolean into that string, and isWatch converts it
 * back. writeTo writes the common fields, then "message" and "action", which are the keys
 * readFields reads.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class WatchMessageRequest extends PhpEvent {

  public WatchMessageRequest() {
    super(536871028, false);
  }

  @Override
  public String getTypeName() {
    return "WATCH_MESSAGE";
  }

  private void readFields(final MessageBuffer buffer) throws Exception {
    // Both values default to null when absent, so a request read without "action" reports isWatch
    // as false.
    this.message = buffer.readString("message", null);
    this.action = buffer.readString("action", null);
  }

  public java.lang.String getMessage() {
    return message;
  }

  public boolean isWatch() {
    // Only exactly "ON" counts as watching; "OFF", null or any other text gives false.
    if ("ON".equals(action)) {
      return true;
    }
    return false;
  }

  public void setMessage(java.lang.String message) {
    this.message = message;
  }

  /**
   * Always stores "ON" or "OFF", so a written request carries a non-null action after this call.
   */
  public void setWatch(boolean action) {
    if (action) {
      this.action = "ON";
    } else {
      this.action = "OFF";
    }
  }

  @Override
  public int writeTo(final MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    buffer.writeString("message", this.message);
    buffer.writeString("action", this.action);
    return buffer.flush();
  }

  public WatchMessageRequest(MessageBuffer buffer) throws Exception {
    super(536871028, buffer, false);
    readFields(buffer);
  }

  /**
   * Example: new WatchMessageRequest(m, false) stores "OFF", writes "action" as "OFF", and isWatch
   * returns false.
   */
  public WatchMessageRequest(java.lang.String message, boolean action) {
    super(536871028, false);
    this.message = message;
    if (action) {
      this.action = "ON";
    } else {
      this.action = "OFF";
    }
  }

  private java.lang.String message;
  private java.lang.String action;

}
