/*
 * Holds a list of BatchMessage entries under the single key "activity" and converts it between
 * objects, plain maps and MessageBuffer content. serialize writes through writeFields and returns
 * the buffer's text, while parse and the buffer constructors read back through readFields. equals
 * and hashCode both depend only on the list.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ActivityEvent extends DataModel {

  /**
   * May be null; toMap then returns an empty map, but writeFields still passes the list to
   * DataModel.toMapList.
   */
  private List<BatchMessage> activities;

  public ActivityEvent() {
  }

  public ActivityEvent(List<BatchMessage> activity) {
    this.activities = activity;
  }

  public void setActivities(List<BatchMessage> activity) {
    this.activities = activity;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof ActivityEvent) {
      ActivityEvent other = (ActivityEvent) object;
      return ((activities == null) ?
          (other.activities == null) :
          activities.equals(other.activities));
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(activities);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();
    if (activities != null) {
      // DataModel.toMapList turns each BatchMessage into a map, so the result nests a list of maps
      // under "activity".
      map.put("activity", DataModel.toMapList(activities));
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public ActivityEvent parse(MessageBuffer buffer) throws Exception {
    return new ActivityEvent(buffer);
  }

  public List<BatchMessage> getActivities() {
    return activities;
  }

  @Override
  public String toString() {
    String string = "Activity : " + activities;
    return string + "\n";
  }

  public void writeFields(final MessageBuffer buffer) throws Exception {
    buffer.writeCollection("activity", DataModel.toMapList(activities));
  }

  private void readFields(MessageBuffer buffer) {
    // With false, the reader reads "activity" as a nested object rather than as serialized text;
    // the new BatchMessage is used only to call the reader and is not kept.
    activities = new BatchMessage().readListMaybeSerialized(buffer, "activity", false);
  }

  public ActivityEvent(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  // Reads the nested entry under key, either as serialized text or as an object
  public ActivityEvent(MessageBuffer buffer,
                       String key,
                       boolean serialized) throws Exception {
    // readFields runs against this copy, pointed at the entry under key, instead of against the
    // caller's buffer.
    MessageBuffer dataBuffer = buffer.copy();
    if (serialized) {
      dataBuffer.setContent(buffer.readText(key));
    }
    else {
      dataBuffer.setCurrent(buffer.readObject(key));
    }
    readFields(dataBuffer);
  }
}
