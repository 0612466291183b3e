/*
 * Request carrying a single sbcode string. The value can be set through the one-argument
 * constructor or the setter, or read from a buffer after the super constructor; it is written
 * after the common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Request to get the mentionables for an sbcode
 */
public class GetMentionables
   extends PhpEvent
{
   private String sbcode;

   public GetMentionables()
   {
      super(536871255, false);
   }

   private void readFields(final MessageBuffer buffer)
      throws Exception
   {
      // A missing key yields null rather than an error.
      sbcode = buffer.readString("sbcode", null);
   }

   public String getSbcode()
   {
      return sbcode;
   }

   public void setSbcode(String sbcode)
   {
      this.sbcode = sbcode;
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      writeCommonFields(buffer);
      // Written unconditionally, unlike the optional maps in the redirect and error events, under
      // the same key readFields uses.
      buffer.writeString("sbcode", sbcode);
      return buffer.flush();
   }

   public GetMentionables(MessageBuffer buffer)
      throws Exception
   {
      super(536871255, buffer, false);
      readFields(buffer);
   }

   public GetMentionables(String sbcode)
   {
      super(536871255, false);
      this.sbcode = sbcode;
   }

   public String getTypeName()
   {
      return "GET_MENTIONABLES";
   }
}
