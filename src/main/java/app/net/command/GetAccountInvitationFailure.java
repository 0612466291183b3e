/*
 * Marks a failed account-invitation request, supplying only its type name.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetAccountInvitationFailure extends RequestMessage {

  @Override
  public String getTypeName() {
    return "GET_ACCOUNT_INVITATION_F";
  }
}
