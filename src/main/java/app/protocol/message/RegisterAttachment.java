/*
 * Request that registers an uploaded object by its type, its S3 id and an optional tags map parsed
 * as VideoInfo. Fields come from the three-argument constructor, the setters, or a buffer. When
 * decoding, the super constructor reads first and readFields follows; writeTo writes the common
 * fields, the two strings, then the tags map if present.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.VideoInfo;
import app.event.PhpEvent;

/**
 * Register an uploaded s3 object.
 * type - The type of file
 * s3_id - The S3 id of the uploaded object
 * tags - an object that contains different types of tags
 */
public class RegisterAttachment
   extends PhpEvent
{
   private String type;
   private String s3Id;
   private VideoInfo tags;

   public RegisterAttachment()
   {
      super(536871055, false);
   }

   private void readFields(final MessageBuffer buffer)
      throws Exception
   {
      type = buffer.readString("type", null);
      // The wire key is "s3_id" while the field is s3Id; writeTo uses the same key.
      s3Id = buffer.readString("s3_id", null);
      // Unreadable tags are dropped and leave tags null, while type and s3Id keep their decoded
      // values.
      try
      {
         tags = new VideoInfo(buffer, "tags", false);
      }
      catch (Exception err)
      {
         // ignore unreadable tags
      }
   }

   public String getS3Id()
   {
      return s3Id;
   }

   public VideoInfo getTags()
   {
      return tags;
   }

   public String getType()
   {
      return type;
   }

   public void setS3Id(String s3Id)
   {
      this.s3Id = s3Id;
   }

   public void setTags(VideoInfo tags)
   {
      this.tags = tags;
   }

   public void setType(String type)
   {
      this.type = type;
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      writeCommonFields(buffer);
      buffer.writeString("type", type);
      buffer.writeString("s3_id", s3Id);
      // A null tags object omits the key, so the written message then has only type and s3_id
      // after the common fields.
      if (tags != null) buffer.writeMap("tags", tags.toMap());
      return buffer.flush();
   }

   public RegisterAttachment(MessageBuffer buffer)
      throws Exception
   {
      super(536871055, buffer, false);
      readFields(buffer);
   }

   public RegisterAttachment(String type, String s3Id, VideoInfo tags)
   {
      super(536871055, false);
      this.type = type;
      this.s3Id = s3Id;
      this.tags = tags;
   }

   public String getTypeName()
   {
      return "REGISTER_ATTACHMENT";
   }
}
