/*
 * Response returning a report identifier string under key V1. The buffer constructor decodes it,
 * and writeTo encodes it after the ScriptEvent base fields.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class ReportContentResponse extends ScriptEvent {
   private String reportId;

   public ReportContentResponse() {
      super(285212824, false);
   }

   private void readBody(final MessageBuffer buffer) throws Exception {
      // Read with null as readString's second argument; reportId stays a string and is never
      // parsed as a number.
      this.reportId = buffer.readString("V1", null);
   }

   public String getReportId() {
      return this.reportId;
   }

   public void setReportId(String reportId) {
      this.reportId = reportId;
   }

   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      buffer.writeString("V1", this.reportId);
      return buffer.flush();
   }

   public ReportContentResponse(MessageBuffer buffer) throws Exception {
      super(285212824, buffer, false);
      this.readBody(buffer);
   }

   @Override
   public String getTypeName() {
      return "REPORT_CONTENT_R";
   }
}
