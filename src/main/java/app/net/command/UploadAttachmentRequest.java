/*
 * Uploads an attachment as a PhpEvent: an attachment type, metadata and up to two payloads, a main
 * one and an Ext1 one. Each payload can be given either as bytes or as a file path. writeTo
 * prefers the path and writes that file, falls back to the bytes otherwise, and skips a payload
 * that has neither. Reading from a buffer restores only the bytes, because the file paths are
 * never read back.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

import java.io.File;

public class UploadAttachmentRequest extends PhpEvent
{
   /**
    * The two paths are set only through setters, and when not null they take precedence over the
    * matching byte array in writeTo.
    */
   private String payloadFilename;
   private String payloadExt1Filename;
   private String attachmentType;
   private byte[] payload;
   private byte[] payloadExt1;
   private String attachmentMetadata;

   public UploadAttachmentRequest()
   {
      super(285212761, true);
   }

   private void readFields(MessageBuffer msg_buff) throws Exception
   {
      this.attachmentType = msg_buff.readString("attachmentType", null);
      // readBytes takes no default argument, unlike the string reads.
      this.payload = msg_buff.readBytes("attachmentPayload");
      this.payloadExt1 = msg_buff.readBytes("attachmentPayloadExt1");
      this.attachmentMetadata = msg_buff.readString("attachmentMetadata", null);
   }

   public String getAttachmentMetadata()
   {
      return this.attachmentMetadata;
   }

   public byte[] getPayload()
   {
      return this.payload;
   }

   public byte[] getPayloadExt1()
   {
      return this.payloadExt1;
   }

   public String getPayloadExt1Filename()
   {
      return this.payloadExt1Filename;
   }

   public String getPayloadFilename()
   {
      return this.payloadFilename;
   }

   public String getAttachmentType()
   {
      return this.attachmentType;
   }

   public void setAttachmentMetadata(String attachmentMetadata)
   {
      this.attachmentMetadata = attachmentMetadata;
   }

   public void setPayload(byte[] attachmentPayload)
   {
      this.payload = attachmentPayload;
   }

   public void setPayloadExt1(byte[] attachmentPayloadExt1)
   {
      this.payloadExt1 = attachmentPayloadExt1;
   }

   public void setPayloadExt1Filename(String attachmentPayloadExt1Filename)
   {
      this.payloadExt1Filename = attachmentPayloadExt1Filename;
   }

   public void setPayloadFilename(String attachmentPayloadFilename)
   {
      this.payloadFilename = attachmentPayloadFilename;
   }

   public void setAttachmentType(String attachmentType)
   {
      this.attachmentType = attachmentType;
   }

   @Override
   public String buildUrl(String urlBase)
   {
      return urlBase + "/commands/uploadAttachment.php";
   }

   @Override
   public int writeTo(MessageBuffer msg_buff) throws Exception
   {
      // Key order is type, main payload, Ext1 payload, then metadata; readFields reads the keys in
      // that same order.
      super.writeTo(msg_buff);

      msg_buff.writeString("attachmentType", this.attachmentType);

      // For example, if payloadFilename and payload are both set, only the file is written under
      // "attachmentPayload"; if both are null, that key is not written at all.
      if (this.payloadFilename != null)
      {
         // java.io.File resolves a relative path against the process working directory.
         msg_buff.writeFile("attachmentPayload", new File(this.payloadFilename));
      }
      else if (this.payload != null)
      {
         msg_buff.writeBytes("attachmentPayload", this.payload);
      }

      // The same precedence applies to the second payload, independently of the first one.
      if (this.payloadExt1Filename != null)
      {
         msg_buff.writeFile("attachmentPayloadExt1", new File(this.payloadExt1Filename));
      }
      else if (this.payloadExt1 != null)
      {
         msg_buff.writeBytes("attachmentPayloadExt1", this.payloadExt1);
      }

      msg_buff.writeString("attachmentMetadata", this.attachmentMetadata);

      return msg_buff.flush();
   }

   /**
    * The filename fields stay null here, so writeTo uses the byte arrays unless a setter adds a
    * path later.
    */
   public UploadAttachmentRequest(String attachmentType, byte[] attachmentPayload, byte[] attachmentPayloadExt1, String attachmentMetadata)
   {
      super(285212761, true);

      this.attachmentType = attachmentType;

      this.payload = attachmentPayload;

      this.payloadExt1 = attachmentPayloadExt1;

      this.attachmentMetadata = attachmentMetadata;
   }

   public UploadAttachmentRequest(MessageBuffer msg_buff) throws Exception
   {
      super(285212761, msg_buff, true);

      readFields(msg_buff);
   }

   @Override
   public String getTypeName()
   {
      return "UPLOAD_ATTACHMENT";
   }
}
