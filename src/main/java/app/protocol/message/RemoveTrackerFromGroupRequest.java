/*
 * Carries a request naming a tracker and a group, both plain strings. It can be made empty, from
 * the two values, or read back from a MessageBuffer; each constructor passes the same code with
 * the false flag. writeTo writes the common fields and then both keys, and the tracker travels
 * under the key "gps_tracker" rather than its field name.
 */
package app.protocol.message;

public class RemoveTrackerFromGroupRequest extends app.event.PhpEvent {
  private String tracker;
  private String group;

  public RemoveTrackerFromGroupRequest() {
    super(536871282, false);
  }

  private void readFields(final app.api.contract.MessageBuffer buffer) throws Exception {
    // The wire key for tracker is "gps_tracker"; keep it equal to the key used in writeTo, or a
    // read-back loses the value.
    this.tracker = buffer.readString("gps_tracker", null);
    this.group = buffer.readString("group", null);
  }

  @Override
  public String getTypeName() {
    return "REMOVE_TRACKER_FROM_GROUP";
  }

  /** Returns the value of group. */
  public String getGroup() {
    return group;
  }

  /** Returns the value of tracker. */
  public String getTracker() {
    return tracker;
  }

  /** Sets the group value. */
  public void setGroup(String group) {
    this.group = group;
  }

  /** Sets the tracker value. */
  public void setTracker(String tracker) {
    this.tracker = tracker;
  }

  @Override
  public int writeTo(app.api.contract.MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    // Both keys are written unconditionally, even when a value is null, unlike the optional data
    // map in the reply classes.
    buffer.writeString("gps_tracker", tracker);
    buffer.writeString("group", group);

    return buffer.flush();
  }

  /** Reconstructs a {@code REMOVE_TRACKER_FROM_GROUP} message. */
  public RemoveTrackerFromGroupRequest(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536871282, buffer, false);
    readFields(buffer);
  }

  /** Creates a {@code REMOVE_TRACKER_FROM_GROUP} message. */
  public RemoveTrackerFromGroupRequest(String tracker, String group) {
    super(536871282, false);
    this.tracker = tracker;
    this.group = group;
  }
}
