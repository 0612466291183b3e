/*
 * Request that carries a new token and a type string. Values come from the two-argument
 * constructor, the setters, or a buffer read after the super constructor. writeTo writes the
 * common fields, then new_token and type, in that order.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class SetChannelToken
   extends PhpEvent
{
   private String newToken;
   private String type;

   public SetChannelToken()
   {
      super(536871081, false);
   }

   private void readFields(final MessageBuffer buffer)
      throws Exception
   {
      // Missing keys decode to null without raising an error.
      newToken = buffer.readString("new_token", null);
      type = buffer.readString("type", null);
   }

   public String getNewToken()
   {
      return newToken;
   }

   public String getType()
   {
      return type;
   }

   public void setNewToken(String theNewToken)
   {
      newToken = theNewToken;
   }

   public void setType(String type)
   {
      this.type = type;
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      writeCommonFields(buffer);
      // Both strings are written unconditionally, nulls included, under the snake_case keys that
      // readFields expects.
      buffer.writeString("new_token", newToken);
      buffer.writeString("type", type);
      return buffer.flush();
   }

   public SetChannelToken(MessageBuffer buffer)
      throws Exception
   {
      super(536871081, buffer, false);
      readFields(buffer);
   }

   public SetChannelToken(String theNewToken, String type)
   {
      super(536871081, false);
      newToken = theNewToken;
      this.type = type;
   }

   public String getTypeName()
   {
      return "SET_CHANNEL_TOKEN";
   }
}
