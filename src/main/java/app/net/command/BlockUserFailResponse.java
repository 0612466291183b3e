/*
 * A field-less RequestMessage whose only behavior is returning the type name BLOCK_USER_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class BlockUserFailResponse extends RequestMessage
{
   public BlockUserFailResponse()
   {
   }

   @Override
   public String getTypeName()
   {
      return "BLOCK_USER_F";
   }
}
