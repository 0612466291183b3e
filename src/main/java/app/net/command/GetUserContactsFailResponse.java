package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Failure reply with no payload of its own; only its type name identifies it.
 */
public class GetUserContactsFailResponse extends RequestMessage
{
   public GetUserContactsFailResponse()
   {
   }

   @Override
   public String getTypeName()
   {
      return "GET_USER_CONTACTS_F";
   }
}
