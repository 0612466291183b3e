/*
 * Carries a failed-event report made of an error number, a description, an integer event type and
 * four free string parameters. It is built either from values, through the seven-argument
 * constructor or the setters, or by decoding a MessageBuffer. writeTo encodes it back under keys
 * V1 through V7 after the base class has written its part. readBody and writeTo use the same
 * pairing of keys to fields, so a change to one must be mirrored in the other to keep a round trip
 * intact.
 */
package app.net.command;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class FailedEventRequest extends Event {
   private String errorNumber;
   private String description;
   private int failedEventType;
   private String param1;
   private String param2;
   private String param3;
   private String param4;

   public FailedEventRequest() {
      super(369098752, false);
   }

   /**
    * Reads the seven body keys in order from V1 to V7. Only V3 is numeric and is read with
    * readIntOr with 0 as its second argument; the rest use readString with null.
    */
   private void readBody(MessageBuffer buffer) throws Exception {
      this.errorNumber = buffer.readString("V1", null);
      this.description = buffer.readString("V2", null);
      this.failedEventType = buffer.readIntOr("V3", 0);
      this.param1 = buffer.readString("V4", null);
      this.param2 = buffer.readString("V5", null);
      this.param3 = buffer.readString("V6", null);
      this.param4 = buffer.readString("V7", null);
   }

   public String getDescription() {
      return this.description;
   }

   public String getErrorNumber() {
      return this.errorNumber;
   }

   public int getFailedEventType() {
      return this.failedEventType;
   }

   public String getParam1() {
      return this.param1;
   }

   public String getParam2() {
      return this.param2;
   }

   public String getParam3() {
      return this.param3;
   }

   public String getParam4() {
      return this.param4;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public void setErrorNumber(String errorNumber) {
      this.errorNumber = errorNumber;
   }

   public void setFailedEventType(int failedEventType) {
      this.failedEventType = failedEventType;
   }

   public void setParam1(String param1) {
      this.param1 = param1;
   }

   public void setParam2(String param2) {
      this.param2 = param2;
   }

   public void setParam3(String param3) {
      this.param3 = param3;
   }

   public void setParam4(String param4) {
      this.param4 = param4;
   }

   /**
    * The Event constructor is given the buffer first, then the body fields are filled from that
    * same buffer.
    */
   public FailedEventRequest(MessageBuffer buffer) throws Exception {
      super(369098752, buffer, true);
      this.readBody(buffer);
   }

   public FailedEventRequest(String errorNumber, String description, int failedEventType, String param1, String param2, String param3, String param4) {
      super(369098752, false);
      this.errorNumber = errorNumber;
      this.description = description;
      this.failedEventType = failedEventType;
      this.param1 = param1;
      this.param2 = param2;
      this.param3 = param3;
      this.param4 = param4;
   }

   @Override
   public int writeTo(MessageBuffer buffer) throws Exception {
      // The base class writes before the body keys, and the value returned by flush becomes this
      // method's result.
      super.writeTo(buffer);
      buffer.writeString("V1", this.errorNumber);
      buffer.writeString("V2", this.description);
      buffer.writeInt("V3", this.failedEventType);
      buffer.writeString("V4", this.param1);
      buffer.writeString("V5", this.param2);
      buffer.writeString("V6", this.param3);
      buffer.writeString("V7", this.param4);
      return buffer.flush();
   }

   @Override
   public String getTypeName() {
      return "FAILED_EVENT";
   }
}
