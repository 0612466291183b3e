/*
 * Reply to a TestEventRequest that carries a string, a string list, one FieldPair and a FieldPair
 * list. It passes true where the other channel replies in this package pass false, and it writes
 * session fields rather than the common fields. The buffer constructor runs the superclass read
 * and then readFields, and writeTo writes the same four keys in the same order that readFields
 * reads them.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class TestEventResponse extends app.event.ChannelEvent {

  public TestEventResponse() {
    super(536910238, true);
  }

  @Override
  public String getTypeName() {
    return "TEST_EVENT_OTHER_DEFAULT_R";
  }

  private void readFields(final MessageBuffer buffer) throws Exception {
    // Defaults to null when "stringField" is absent.
    this.text = buffer.readString("stringField", null);
    // A failure reading the string list is caught and leaves textList as it was, null for a fresh
    // instance.
    try {
      this.textList = buffer.readStringList("stringArrayField", false);
    } catch (Exception e) {
    }
    try {
      // A FieldPair that cannot be built is caught and leaves structure null.
      this.structure = new app.chat.model.FieldPair(buffer, "structureField", false); 
    } catch (Exception e) {
    }
    // Not wrapped in try, so an exception while reading the list propagates out of the buffer
    // constructor. A fresh FieldPair is used to call readListMaybeSerialized.
    this.structureList = new app.chat.model.FieldPair().readListMaybeSerialized(buffer, "structureArrayField", false);
  }

  @Override
  public TestEventRequest getRequest() {
    Event event = request;
    if (event != null && event instanceof TestEventRequest) {
      return (TestEventRequest) event;
    }
    return null;
  }

  public java.util.List<java.lang.String> getTextList() {
    return textList;
  }

  public java.lang.String getText() {
    return text;
  }

  public java.util.List<app.chat.model.FieldPair> getStructureList() {
    return structureList;
  }

  public app.chat.model.FieldPair getStructure() {
    return structure;
  }

  public void setTextList(java.util.List<java.lang.String> stringArrayField) {
    this.textList = stringArrayField;
  }

  public void setText(java.lang.String stringField) {
    this.text = stringField;
  }

  public void setStructureList(java.util.List<app.chat.model.FieldPair> structureArrayField) {
    this.structureList = structureArrayField;
  }

  public void setStructure(app.chat.model.FieldPair structureField) {
    this.structure = structureField;
  }

  @Override
  public int writeTo(final MessageBuffer buffer) throws Exception {
    // Session fields are written before the payload keys.
    writeSessionFields(buffer);
    buffer.writeString("stringField", this.text);
    buffer.writeCollection("stringArrayField", this.textList);
    // Only the single structure is skipped when null; both list keys are passed to writeCollection
    // whether or not they are set.
    if (this.structure != null) {
      buffer.writeMap("structureField", this.structure.toMap());
    }
    buffer.writeCollection("structureArrayField", app.api.contract.DataModel.toMapList(this.structureList));
    return buffer.flush();
  }

  public TestEventResponse(MessageBuffer buffer) throws Exception {
    super(536910238, buffer, true);
    readFields(buffer);
  }

  private java.util.List<java.lang.String> textList;
  private java.lang.String text;
  private java.util.List<app.chat.model.FieldPair> structureList;
  private app.chat.model.FieldPair structure;

}
