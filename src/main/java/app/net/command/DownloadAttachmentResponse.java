/*
 * Script event that carries an attachment's MD5 string and a download file path, read from a
 * message buffer and written back to one under keys V1 and V2.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class DownloadAttachmentResponse extends ScriptEvent {
   private String attachmentMd5;
   private String downloadFilePath;

   public DownloadAttachmentResponse() {
      super(285212894, true);
   }

   /**
    * Uses the same keys and order as writeTo (V1 is the MD5, V2 the path), so a change to one
    * method must be made in the other.
    */
   private void readFromBuffer(MessageBuffer payload) throws Exception {
      this.attachmentMd5 = payload.readString("V1", null);
      this.downloadFilePath =  payload.readString("V2", null);
   }

   @Override
   public String getTypeName() {
      return "DOWNLOAD_ATTACHMENT_R";
   }

   public String getAttachmentMd5() {
      return this.attachmentMd5;
   }

   public String getDownloadFilePath() {
      return this.downloadFilePath;
   }

   public void setAttachmentMd5(String attachmentMd5) {
      this.attachmentMd5 = attachmentMd5;
   }

   public void setDownloadFilePath(String downloadFilePath) {
      this.downloadFilePath = downloadFilePath;
   }

   @Override
   public int writeTo(MessageBuffer payload) throws Exception {
      // The parent's data is written first, then V1 and V2; the return value is whatever flush
      // reports.
      super.writeTo(payload);
      payload.writeString("V1", this.attachmentMd5);
      payload.writeString("V2", this.downloadFilePath);
      return payload.flush();
   }

   public DownloadAttachmentResponse(MessageBuffer payload) throws Exception {
      super(285212894, payload, true);
      readFromBuffer(payload);
   }
}
